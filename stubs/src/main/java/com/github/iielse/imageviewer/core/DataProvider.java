// Stand-in for iielse ImageViewer's DataProvider (JitPack only): the items the viewer pages through.
// This viewer shows the initial list; loadBefore/loadAfter (paging past its ends) are not asked for.
package com.github.iielse.imageviewer.core;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DataProvider {

    List<Photo> loadInitial();

    default void loadAfter(long key, Function1<List<Photo>, Unit> callback) {
    }

    default void loadBefore(long key, Function1<List<Photo>, Unit> callback) {
    }
}
