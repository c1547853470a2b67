// Stand-in for SuperSLIM's sectioned RecyclerView layout manager (com.tonicartos.superslim.LayoutManager),
// which no registry serves. The app's payee list uses only linear sections (a letter header followed by
// its rows), so this lays out every child in one vertical, scrolling column; the section data each row
// carries is kept on its LayoutParams.
package com.tonicartos.superslim;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return LayoutParams.from(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(new RecyclerView.LayoutParams(c, attrs));
    }

    /** A row's layout params with its section: the section's layout kind and its header's position. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int sectionKind = LinearSLM.ID;
        private int firstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            if (source instanceof LayoutParams) {
                sectionKind = ((LayoutParams) source).sectionKind;
                firstPosition = ((LayoutParams) source).firstPosition;
            }
        }

        /** The given params as section LayoutParams: the same object if it already is one, else a copy. */
        public static LayoutParams from(ViewGroup.LayoutParams params) {
            if (params instanceof LayoutParams) {
                return (LayoutParams) params;
            }
            if (params == null) {
                return new LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new LayoutParams(params);
        }

        /** Sets the section's layout (LinearSLM.ID: linear). */
        public void setSlm(int kind) {
            sectionKind = kind;
        }

        /** Sets the adapter position of the section's header. */
        public void setFirstPosition(int position) {
            firstPosition = position;
        }
    }
}
