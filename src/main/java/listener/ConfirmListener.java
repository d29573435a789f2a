package listener;

/**
 * click.ConfirmListener 的另一个名字
 */
public interface ConfirmListener extends click.ConfirmListener {
}
