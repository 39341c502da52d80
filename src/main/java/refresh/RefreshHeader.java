/*
 * A refresh component with no members beyond the shared contract.
 */
package refresh;

public interface RefreshHeader extends RefreshComponent {

}
