package clickguard;

/**
 * 与 guard.ClickGuard 相同
 */
public class ClickGuard extends guard.ClickGuard {
}
