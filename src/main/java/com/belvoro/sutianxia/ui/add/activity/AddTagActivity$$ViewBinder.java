/*
 * Looks up the tag flow layout of an AddTagActivity by its resource id, casts it into the
 * activity's field, and sets that field back to null on unbind.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoro.sutianxia.R;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.addTag_tagFlow, "field 'addTagTagFlow'");
        target.addTagTagFlow = finder.castView(view, R.id.addTag_tagFlow, "field 'addTagTagFlow'");
    }

    @Override
    public void unbind(T target) {
        target.addTagTagFlow = null;
    }
}
