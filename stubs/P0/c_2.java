// Stand-in for DataTransport's store functions (merged lambda, renamed): kind 26 loads the active transport contexts.
package P0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    /**
     * The kind is ignored: every instance runs the transport-context query.
     */
    public Object apply(SQLiteDatabase db) {
        List<V2.i> contexts = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT backend_name FROM transport_contexts", new String[0])) {
            while (cursor.moveToNext()) {
                contexts.add(new V2.i(cursor.getString(0)));
            }
        }
        return contexts;
    }
}
