package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services task (not served here): the stand-ins' tasks complete, with their
 * result, when they are made, so each listener runs at once.
 */
public class Task<TResult> {
    private final TResult m_Result;

    public Task(TResult result) {
        m_Result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return m_Result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The listener runs at once on the calling thread; Play services posts it to the main
        // thread.
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(m_Result);
        return this;
    }
}
