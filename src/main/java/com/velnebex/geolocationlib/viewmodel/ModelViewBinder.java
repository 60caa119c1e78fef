package com.velnebex.geolocationlib.viewmodel;

import android.view.View;

import com.velnebex.geolocationlib.model.BaseModel;

/**
 * Simple view binder implements connection between {@link View} and its model {@link BaseModel}.
 * Base class which provides some controls over view such as binding a model.
 */
public abstract class ModelViewBinder<T extends BaseModel> {

    private View mView;
    private T mDataSource;

    protected ModelViewBinder(View view, T dataSource) {
        mView = view;
        mDataSource = dataSource;
    }

    /**
     * Set data source for this view and bind it;
     * See {@link ModelViewBinder#bind()}
     *
     * @param dataSource value to bind to view with. Type constraints is {@link BaseModel}
     */
    public void bind(T dataSource) {
        // Assigned before bind() so the subclass reads the new model.
        mDataSource = dataSource;
        bind();
    }

    public View getView() {
        return mView;
    }

    public T getDataSource() {
        return mDataSource;
    }

    /**
     * Unlike bind(T), this does not refresh the view.
     */
    public void setDataSource(Object dataSource) {
        // The cast is unchecked after erasure, so a value of the wrong type is stored as is and
        // only fails where a caller later uses it as T.
        mDataSource = (T) dataSource;
    }

    public abstract void bind();
}
