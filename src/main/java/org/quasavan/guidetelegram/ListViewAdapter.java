package org.quasavan.guidetelegram;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows each string as one row of the given layout, whose root is a TextView.
 */
public class ListViewAdapter extends ArrayAdapter<String>
{

	public ListViewAdapter(Context context, int layout, String[] rows)
	{
		// With no field id, ArrayAdapter throws if the row layout's root is not a TextView.
		super(context, layout, rows);
	}
}
