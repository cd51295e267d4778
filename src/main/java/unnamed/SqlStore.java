package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

public abstract class SqlStore {
	public static final Companion companion = new Companion((byte)0);
	public final SQLiteDatabase database;

	public SqlStore(SQLiteDatabase sQLiteDatabase) {
		this.database = sQLiteDatabase;
	}

	public static void closeQuietly(Cursor cursor) {
		if (cursor == null) {
			return;
		}
		// Cursor is only a Closeable from API 16, so older versions close it directly and swallow
		// the exception.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ProviderRegistry2.closeQuietly(cursor);
			return;
		}
		try {
			cursor.close();
		}
		catch (Exception e) {}
	}

	/**
	 * Ending without setTransactionSuccessful rolls the transaction back; the check lets callers
	 * run this in finally even if beginTransaction failed.
	 */
	public final void endTransactionIfOpen() {
		try {
			if (this.database.inTransaction()) {
				this.database.endTransaction();
			}
		}
		catch (Exception e) {}
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(byte b) {
			this();
		}
	}
}
