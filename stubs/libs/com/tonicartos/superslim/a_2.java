// Stand-in for SuperSLIM's section layout classes under the short name the app's compiled code uses;
// a_2.a_3 is the row LayoutParams with the conversion the adapter calls. No registry serves SuperSLIM.
package com.tonicartos.superslim;

import android.view.ViewGroup;

public final class a_2 {
    private a_2() {
    }

    public static final class a_3 extends LayoutManager.LayoutParams {
        public a_3(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** The given params as section LayoutParams: the same object if it already is one, else a copy. */
        public static a_3 s(ViewGroup.LayoutParams params) {
            if (params instanceof a_3) {
                return (a_3) params;
            }
            if (params == null) {
                return new a_3(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new a_3(params);
        }
    }
}
