/*
 * Lists every session row from the data provider in an animated, swipe-to-delete list. A
 * CursorLoader with id 0 queries DataProvider.getContentUri(), and its cursors are swapped into
 * UndoCursorAdapter, which is wrapped by SimpleSwipeUndoAdapter and then
 * SwingBottomInAnimationAdapter before becoming the list adapter. onCreateView must run before
 * onActivityCreated, since it stores the context that setupAdapter and the adapters read through
 * getCtx. A completed swipe reaches SwipeDismissCallback, which deletes the rows from the database
 * and shows a toast, and the animation adapter's state is saved and restored under one Bundle key.
 */
package com.quavofen.libemdr3.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.DataProvider;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.libemdr3.data.SessionDatabase;
import com.quavofen.mylib.android.AppUtils;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/** Fragment that displays the history of session data. */
public class DataListFragment extends ListFragment
    implements LoaderManager.LoaderCallbacks<Cursor> {

    /** Private member that stores the context of the enclosing activity. */
    private Context context;

    /** Animation object for showing list items. */
    private AnimationAdapter animationAdapter;

    /** Cursor adapter backing the list. */
    private UndoCursorAdapter cursorAdapter;

    /** Getter method of the private member "context". */
    private Context getCtx() {
        return context;
    }

    /** Create the UndoCursorAdapter object data member. */
    private void setupAdapter() {
        AppUtils.logDebugMessage("Create CursorAdapter");
        // Starts with no cursor. Rows appear only once the loader delivers a cursor in
        // onLoadFinished.
        cursorAdapter = new UndoCursorAdapter(null, true);
        // Adapters nest from inner to outer: the cursor adapter feeds the swipe-undo adapter,
        // which the animation adapter wraps. The callback gets the same cursor adapter, so it
        // reads ids from the rows being shown.
        SimpleSwipeUndoAdapter swipeUndoAdapter = new SimpleSwipeUndoAdapter(
            getCursorAdapter(), getCtx(), new SwipeDismissCallback(getCursorAdapter()));
        animationAdapter = new SwingBottomInAnimationAdapter(swipeUndoAdapter);
        BaseAdapterDecorator adapter = animationAdapter;
        // The animation decorator is given the ListView before it is installed as the list
        // adapter.
        adapter.setAbsListView(getListView());
        this.setListAdapter(adapter);
        getCursorAdapter().notifyDataSetChanged();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        AppUtils.logCurrentCaller();

        // Parameters: URI, projection, selection, selectionArgs, sortOrder
        return new CursorLoader(getActivity(),
            DataProvider.getContentUri(), null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        AppUtils.logCurrentCaller();
        // Drops the adapter's reference to the loader's cursor, which is about to become invalid.
        getCursorAdapter().swapCursor(null);
    }

    /** Getter method to private data member "animationAdapter". */
    public AnimationAdapter getAnimationAdapter() {
        return animationAdapter;
    }

    /** Getter method to private data member "cursorAdapter". */
    public UndoCursorAdapter getCursorAdapter() {
        return cursorAdapter;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        AppUtils.logCurrentCaller();
        // swapCursor does not close the previous cursor; the loader owns and closes the cursors it
        // delivers.
        getCursorAdapter().swapCursor(cursor);
        getCursorAdapter().notifyDataSetChanged();
    }

    /** Restore animation from previous state. */
    public void restoreAnimationState(Bundle bundle) {
        if (getAnimationAdapter() != null) {
            // The key must match the one written in onSaveInstanceState; nothing happens until
            // setupAdapter has created the animation adapter.
            getAnimationAdapter().onRestoreInstanceState(bundle.getParcelable("savedinstancestate_animationadapter"));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppUtils.logDebugMessage("start..");
        super.onActivityCreated(savedInstanceState);

        // The adapter is created first. Restoring needs animationAdapter, and initLoader may hand
        // an existing cursor straight to onLoadFinished, which uses cursorAdapter.
        setupAdapter();

        if (savedInstanceState != null) {
            // Recover animation from previous state
            restoreAnimationState(savedInstanceState);
        }

        // Start loading the data
        AppUtils.logDebugMessage("InitLoader");
        getLoaderManager().initLoader(0, null, this);
        AppUtils.logDebugMessage("done.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logCurrentCaller();
        View rootView = inflater.inflate(LayoutRes.fragmentDataList,
            container, false);
        // Saved here because setupAdapter, called later from onActivityCreated, builds its
        // adapters with this context.
        context = getContext();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        AppUtils.logDebugMessage("start..");
        super.onDestroyView();
        // Tears down loader 0 together with the view; the next onActivityCreated starts a new one
        // through initLoader.
        getLoaderManager().destroyLoader(0);
        AppUtils.logDebugMessage("done.");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores null when there is no animation adapter yet, and restoreAnimationState then
        // passes that null on.
        outState.putParcelable("savedinstancestate_animationadapter",
            (getAnimationAdapter() != null) ? getAnimationAdapter().onSaveInstanceState() : null);
        super.onSaveInstanceState(outState);
    }


    /** CursorAdapter with Undo for query results. */
    private class UndoCursorAdapter extends HistoryCursorAdapter
            implements UndoAdapter {

        /** Constructor. */
        UndoCursorAdapter(Cursor c, boolean autoRequery) {
            super(getCtx(), c, autoRequery);
        }

        @Override
        public long getItemId(int position) {
            // Positions without an item report -1; otherwise CursorAdapter returns the row's _id,
            // which is what hasStableIds below relies on.
            Object item = getItem(position);
            return item == null ? -1 : super.getItemId(position);
        }

        /** The view shown when an item is deleted. */
        @Override
        public View getUndoClickView(View view) {
            // The view inside the undo row whose click undoes the pending dismissal.
            return view.findViewById(ViewIds.undoButton);
        }

        @Override
        public View getUndoView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when one is given; otherwise inflates the undoRow layout.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getCtx()).inflate(
                    LayoutRes.undoRow, parent, false);
            }
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

    /** Callback that invokes if an item is deleted from the results. */
    private class SwipeDismissCallback implements OnDismissCallback {

        /** Message for use when an item is deleted. */
        private Toast toast;
        private final UndoCursorAdapter cursorAdapter;

        /** Constructor. */
        SwipeDismissCallback(UndoCursorAdapter cursorAdapter) {
            this.cursorAdapter = cursorAdapter;
        }

        /**
         * Deletes the session unless isSessionEmpty reports it empty; returns true only when
         * deleteById was called.
         */
        private boolean deleteItem(Integer id) {
            boolean result = false;
            SessionDatabase db = Common.getDbHelper();
            if (db.isSessionEmpty(id)) {
                // do nothing
            } else {
                db.deleteById(id);
                result = true;
            }
            return result;
        }

        /** Read the value of a given column. */
        private Integer readId(DataProvider.SessionColumn column, int position) {
            // Moves the adapter's cursor to position and reads the column as an int, so the cursor
            // must be non-null and position must be within its rows.
            Cursor temp = cursorAdapter.getCursor();
            temp.moveToPosition(position);
            int columnIndex = temp.getColumnIndex(column.name());
            int value = cursorAdapter.getCursor().getInt(columnIndex);
            return value;
        }

        /** Refresh the list. */
        private void refresh() {
            notifyChanged();
        }

        private void notifyChanged() {
            cursorAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDismiss(ViewGroup viewGroup, int[] reverseSortedPositions) {
            ArrayList<Integer> ids = new ArrayList<>();
            // Every id is read before any delete, so the cursor positions still refer to the rows
            // as they were loaded.
            for (int position : reverseSortedPositions) {
                Integer id = readId(DataProvider.SessionColumn._id, position);
                ids.add(id);
            }

            boolean result = false;
            // result becomes true as soon as any single deletion happens.
            for (Integer id : ids) {
                // Cumulatively OR the result.
                result |= deleteItem(id);
            }

            if (result) {
                // Any earlier toast from this callback is cancelled first. The message lists the
                // dismissed positions, so positions {4, 1} give [4, 1].
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getCtx(),
                    getString(ResourceIds.itemsDeleted,
                        Arrays.toString(reverseSortedPositions)),
                    Toast.LENGTH_LONG);
                toast.show();
                // refresh only calls notifyDataSetChanged on the cursor adapter.
                refresh();
            }

            AppUtils.logDebugMessage("onDismiss done.");
        }
    }

}
