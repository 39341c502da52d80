/*
 * A refresh component that can also switch load-more on or off.
 */
package refresh;

public interface RefreshFooter extends RefreshComponent {
    boolean setEnableLoadMore(boolean enabled);
}
