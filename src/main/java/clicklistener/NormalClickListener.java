package clicklistener;

/**
 * 与 click.NormalClickListener 相同
 */
public abstract class NormalClickListener extends click.NormalClickListener {
}
