package refreshlayout;

/**
 * refresh.RefreshEvent 的另一个名字
 */
public class RefreshEvent extends refresh.RefreshEvent {
}
