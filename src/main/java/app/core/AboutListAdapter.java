/*
 * Backs a list of rows, each pairing a label from names with a drawable from icons at the same
 * index, and turns a tap on a row into opening an app's store listing. getCount tells the list how
 * many rows to ask for. getView inflates each row and attaches a click handler that keeps the
 * row's position. That handler picks one of nine fixed listings by position. Every handler writes
 * into the shared uri and intent fields, so those fields hold only the most recent tap's values.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvalin.mienbac.R;

public class AboutListAdapter extends BaseAdapter {
	// Declare Variables
	public Context context;
	/**
	 * names and icons are parallel arrays: row i shows names[i] and icons[i], so icons must be at
	 * least as long as names or getView throws for the extra rows.
	 */
	public String[] names;
	public int[] icons;
	public Intent intent;
	/**
	 * uri and intent are reassigned on every tap by whichever row was clicked; within this class
	 * only the click handler reads them.
	 */
	public Uri uri;
	/**
	 * Static, so every instance of this class shares it; each constructor call replaces it with
	 * the inflater from its own context, and getView depends on it having been set.
	 */
	public static LayoutInflater inflater = null;

	public AboutListAdapter(Context context, String[] names, int[] icons) {
		this.names = names;
		this.context = context;
		this.icons = icons;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count comes from names alone; an empty names array gives an empty list.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed to an Integer, rather than a data item, the same
		// value getItemId gives.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Khai báo Variables
		TextView txtname;
		ImageView icon;

		// A new row view is inflated on every call and convertView is not used, so each row gets
		// its own freshly bound click listener.
		View itemView = inflater.inflate(R.layout.tab_about_list, null);
		txtname = (TextView) itemView.findViewById(R.id.tab_about_list_textview);
		icon = (ImageView) itemView.findViewById(R.id.tab_about_list_image);

		// Capture position and set results to the TextViews
		txtname.setText(names[position]);

		// Capture position and set results to the ImageView
		icon.setImageResource(icons[position]);

		// Capture ListView item click
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// position is the final parameter captured from getView, so each row's listener
				// keeps its own index; positions 0 to 8 each open a different listing, and any
				// higher position falls to default.
				switch (position) {
				case 0:
					// The market: scheme is resolved by an installed store app; every case below
					// follows this same pattern with a different package id.
					uri = Uri.parse("market://details?id=com.example.english");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					// These flags open the listing as a separate document task that is not kept in
					// history, and let repeated taps start another task rather than reuse one.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						// If no app handles market: links, the resulting ActivityNotFoundException
						// sends the same listing to its web address instead, using a plain
						// ACTION_VIEW intent without the extra flags.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.english")));
					}
					break;
				case 1:
					uri = Uri.parse("market://details?id=com.smartwikioftf");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.smartwikioftf")));
					}
					break;
				case 2:
					uri = Uri.parse("market://details?id=com.example.flushingmath");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.flushingmath")));
					}
					break;
				case 3:
					uri = Uri.parse("market://details?id=com.example.tiegviet");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.tiegviet")));
					}
					break;
				case 4:
					uri = Uri.parse("market://details?id=com.example.wikiwind");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.wikiwind")));
					}
					break;
				case 5:
					uri = Uri.parse("market://details?id=com.example.mathforkids");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.mathforkids")));
					}
					break;
				case 6:
					uri = Uri.parse("market://details?id=com.example.mega645");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.mega645")));
					}
					break;
				case 7:
					uri = Uri.parse("market://details?id=com.example.miennam");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.miennam")));
					}
					break;
				case 8:
					uri = Uri.parse("market://details?id=com.example.textcrypter");
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=com.example.textcrypter")));
					}
					break;
				// Reached for position 9 and above, which exist whenever names has more than nine
				// entries.
				default:
					break;
				}

			}
		});

		return itemView;
	}
}
