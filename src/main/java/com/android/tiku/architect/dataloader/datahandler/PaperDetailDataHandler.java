/*
 * Counts returning answer batches until the expected count is reached, then notifies listeners
 * once. Instances are registered by id in a static map. A copy rebuilt from a Parcel looks up its
 * id and routes counts and the finished flag to that origin, locking on it. finish runs only once
 * per origin: it removes the registry entry and posts onBack or onFail to the copy's listener and
 * the origin's.
 */
package com.android.tiku.architect.dataloader.datahandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.model.PaperUserAnswer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the batches of a paper's answer details as they come back; the parcelled copy (carrying only an id) reports into the
 * instance the caller made, and the listeners of both hear on the main thread once all are in or one failed.
 */
public class PaperDetailDataHandler implements Parcelable {
    /**
     * Live handlers by id. This lets a parcelled copy in the same process reach its origin, and
     * finish removes the entry.
     */
    private static final Map<Integer, PaperDetailDataHandler> sHandlers = new ConcurrentHashMap<>();
    private static final AtomicInteger sNextId = new AtomicInteger();
    private final int mId;
    private final PaperDetailDataHandler mOrigin;
    private int mBack;
    private int mCount;
    private boolean mFinished;
    private OnDataFinishListener mListener;

    public interface OnDataFinishListener {
        void onBack();

        void onFail();
    }

    public PaperDetailDataHandler() {
        mId = sNextId.incrementAndGet();
        mOrigin = this;
        sHandlers.put(mId, this);
    }

    protected PaperDetailDataHandler(Parcel in) {
        mId = in.readInt();
        PaperDetailDataHandler origin = sHandlers.get(mId);
        // When the id is not registered, for example after finish, the copy becomes its own origin
        // and counts alone.
        mOrigin = origin == null ? this : origin;
    }

    /**
     * Call this before any batch returns. While the count is still 0, the first onDataBack
     * finishes at once because 1 < 0 is false.
     */
    public void setCount(int count) {
        synchronized (mOrigin) {
            mOrigin.mCount = count;
        }
    }

    public void setOnDataFinishListener(OnDataFinishListener listener) {
        mListener = listener;
    }

    public void onDataBack(PaperUserAnswer answer) {
        synchronized (mOrigin) {
            if (mOrigin.mFinished) {
                return;
            }
            // With a count of 3, the first two backs return here and the third falls through to
            // finish(true).
            if (++mOrigin.mBack < mOrigin.mCount) {
                return;
            }
        }
        finish(true);
    }

    public void onDataFail(DataFailType type) {
        finish(false);
    }

    private void finish(final boolean back) {
        synchronized (mOrigin) {
            // Only the first finish per origin passes this check, so a failure after success, or a
            // second failure, is dropped.
            if (mOrigin.mFinished) {
                return;
            }
            mOrigin.mFinished = true;
        }
        sHandlers.remove(mId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Notifies this object's listener, plus the origin's listener when this is a
                // parcelled copy. A null slot is skipped.
                for (OnDataFinishListener listener : new OnDataFinishListener[]{mListener, mOrigin == PaperDetailDataHandler.this ? null : mOrigin.mListener}) {
                    if (listener != null && back) {
                        listener.onBack();
                    } else if (listener != null) {
                        listener.onFail();
                    }
                }
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
    }

    public static final Creator<PaperDetailDataHandler> CREATOR = new Creator<PaperDetailDataHandler>() {
        @Override
        public PaperDetailDataHandler createFromParcel(Parcel source) {
            return new PaperDetailDataHandler(source);
        }

        @Override
        public PaperDetailDataHandler[] newArray(int size) {
            return new PaperDetailDataHandler[size];
        }
    };
}
