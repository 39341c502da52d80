/*
 * Supplies the string key that Country.compareByKey orders items by.
 */
package country;

public interface SortKeyProvider {
    String getSortKey();
}
