package io.realm;

// Stands in for io.realm.Realm: the served Realm needs its Android-only native library, which
// cannot load on this JVM. This folder is a small in-memory replacement with the members the app calls.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;

/**
 * A handle on the one process-wide in-memory store (RealmStore). Realm.init starts an empty store,
 * as a new process start finds it. Changes take effect at once; a transaction only marks where
 * changes are allowed and is not rolled back on error. An async transaction is posted to the main
 * looper, where it runs and then calls its OnSuccess or OnError.
 */
public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        RealmStore.reset();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        checkInTransaction();
        inTransaction = false;
    }

    /** Ends the transaction; as the class notes, its changes are not rolled back. */
    public void cancelTransaction() {
        checkOpen();
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Without an OnError, a failed transaction throws on the main looper, as Realm does.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm transactionRealm = new Realm(configuration);
                Throwable error = null;
                transactionRealm.beginTransaction();
                try {
                    transaction.execute(transactionRealm);
                    transactionRealm.commitTransaction();
                } catch (Throwable e) {
                    error = e;
                } finally {
                    transactionRealm.close();
                }
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RuntimeException("Async transaction failed", error);
                }
            }
        });
    }

    /**
     * Stores the object with the objects it holds and returns it. An object with the same primary
     * key is replaced.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        RealmStore.store(object);
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object != null && !RealmStore.hasPrimaryKey(object.getClass())) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copyToRealm(object);
    }

    public boolean isClosed() {
        return closed;
    }

    /** An open transaction ends with the handle. */
    @Override
    public void close() {
        inTransaction = false;
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
