/*
 * Shows a list of apps as icon-and-label rows and turns a tap into a launch Intent handed to the
 * registered listener. The caller supplies rows through setApps and the listener through
 * setListener. AppHolder reads the listener from the enclosing adapter at click time, so a
 * listener set after rows are bound still receives taps. Each AppInfo carries a base Intent plus
 * an optional ResolveInfo that pins that Intent to one activity.
 */
package ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.sytevio.mobile.R;

public class AppChooserAdapter extends RecyclerView.Adapter<AppChooserAdapter.AppHolder> {
	private AppChooserAdapter.AppSelectionListener listener;
	/**
	 * Null until setApps is called; getItemCount then reports 0, so onBindViewHolder is never
	 * asked to index it.
	 */
	private AppInfo[] apps;




	@Override
	public AppChooserAdapter.AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Attach and inflate a new view
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		return new AppChooserAdapter.AppHolder(inflater.inflate(R.layout.list_item_bottom_sheet, parent, false));
	}




	public void setApps(AppInfo[] apps) {
		this.apps = apps;
		// A full refresh is signalled because the new array may differ from the old one in length
		// and order.
		notifyDataSetChanged();
	}




	@Override
	public void onBindViewHolder(AppChooserAdapter.AppHolder holder, int position) {
		holder.bind(apps[position]);
	}




	@Override
	public int getItemCount() {
		return (apps != null) ? apps.length : 0;
	}




	public void setListener(AppChooserAdapter.AppSelectionListener listener) {
		this.listener = listener;
	}

	public interface AppSelectionListener {
		void onAppSelected(Intent intent);
	}




	public static class AppInfo {
		private final ResolveInfo resolveInfo;
		private final CharSequence label;
		private final Drawable icon;
		private final Intent intent;




		public AppInfo(ResolveInfo resolveInfo, CharSequence label, Drawable icon, Intent intent) {
			this.resolveInfo = resolveInfo;
			this.label = label;
			this.icon = icon;
			this.intent = intent;
		}
	}




	public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private AppInfo app;
		private TextView titleView;
		private ImageView iconView;




		public AppHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			titleView = view.findViewById(R.id.title);
			iconView = view.findViewById(R.id.icon);
		}




		public void bind(AppInfo app) {
			this.app = app;
			iconView.setImageDrawable(app.icon);
			titleView.setText(app.label);
		}




		@Override
		public void onClick(View v) {
			com.dynatrace.android.callback.Callback.onClick_ENTER(v);
			try {
				if (listener != null) {
					// Copies the stored Intent so the component and flags added below never change
					// the AppInfo's own Intent, and every tap starts from the same base.
					Intent intent = new Intent(app.intent);
					// Without a ResolveInfo the Intent stays implicit and the system picks the
					// handler.
					if (app.resolveInfo != null) {
						ActivityInfo activity = app.resolveInfo.activityInfo;
						intent.setComponent(new ComponentName(activity.packageName, activity.name));
					}
					// NEW_DOCUMENT combined with MULTIPLE_TASK asks the system to open the target
					// in a new task on each launch instead of reusing an existing one.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					listener.onAppSelected(intent);
				}
			} finally {
				com.dynatrace.android.callback.Callback.onClick_EXIT();
			}
		}
	}
}
