/*
 * View callbacks that add, remove, rename, select or color a tag given as text.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface TagView extends LoadingView {
    void addTag(String tag);

    void removeTag(String tag);

    void renameTag(String tag);

    void selectTag(String tag);

    void setTagColor(String tag, int color);
}
