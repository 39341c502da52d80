// Stand-in for libpag's PAGComposition (Tencent PAG; the served AAR is native code only): the
// content a PAGView plays. Nothing is loaded or rendered on the JVM.
package org.libpag;

public class PAGComposition {
}
