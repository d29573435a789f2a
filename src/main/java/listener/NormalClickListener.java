package listener;

/**
 * click.NormalClickListener 的另一个名字
 */
public abstract class NormalClickListener extends click.NormalClickListener {
}
