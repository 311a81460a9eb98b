package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.dahuajingangyan.client.R;

/**
 * The app's adapter of the downloaded records: binds the cursor's columns to the downloaded-row
 * layout.
 */
public class s extends SimpleCursorAdapter
{
    public s(Context context, Cursor cursor, String[] from, int[] to)
    {
        super(context, R.layout.item_remote_downloaded, cursor, from, to, 0);
    }
}
