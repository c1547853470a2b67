/*
 * Row holder whose item view must itself be a TextView. bindText sets plain text on it, with no
 * HTML conversion, unlike FooterViewHolder.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }

    public void bindText(String text) {
        textView.setText(text);
    }
}
