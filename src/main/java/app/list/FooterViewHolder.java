/*
 * Footer row whose root view is itself a TextView. create inflates the footer layout, and bindText
 * converts the given HTML text to spanned text before showing it.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import extensions.HtmlUtilsKt;

import nz.co.sytevio.mobile.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public FooterViewHolder(View itemView) {
        super(itemView);

        textView = (TextView) itemView;
    }

    public static FooterViewHolder create(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies layout params.
        return new FooterViewHolder(inflater.inflate(R.layout.list_item_simple_text_footer, container, false));
    }

    public void bindText(String text) {
        textView.setText(HtmlUtilsKt.toSpanned(text));
    }
}
