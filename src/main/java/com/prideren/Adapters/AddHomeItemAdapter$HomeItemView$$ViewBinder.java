/*
 * ButterKnife view binder for the add-home list row holder: bind looks up each of the six row
 * views by id in the source and stores it in the holder's field, and unbind clears those fields
 * again. findRequiredView fails with the given field description when an id is not found, and
 * castView fails the same way when the view has the wrong type. Bind has to run before anything
 * reads the fields, and after unbind they are all null.
 */
package com.prideren.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class AddHomeItemAdapter$HomeItemView$$ViewBinder<T extends AddHomeItemAdapter.HomeItemView> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder viewFinder, T target, Object source) {
        // One scratch variable is reused for every lookup; only the cast result is kept in the
        // holder.
        View view ;
        //HomeItemView.header
        view = (View) viewFinder.findRequiredView(source,R.id.item_header,"field 'header'");
        target.header=(ImageView)viewFinder.castView(view,R.id.item_header,"field 'header'");
        //HomeItemView.header_txt
        view = (View) viewFinder.findRequiredView(source,R.id.item_header_txt,"field 'header_txt'");
        target.header_txt=(TextView)viewFinder.castView(view,R.id.item_header_txt,"field 'header_txt'");
        //HomeItemView.name
        view = (View) viewFinder.findRequiredView(source,R.id.txt_name,"field 'name'");
        target.name=(TextView)viewFinder.castView(view,R.id.txt_name,"field 'name'");
        //HomeItemView.desc
        view = (View) viewFinder.findRequiredView(source,R.id.txt_desc,"field 'desc'");
        target.desc=(TextView)viewFinder.castView(view,R.id.txt_desc,"field 'desc'");
        //HomeItemView.addTxt
        view = (View) viewFinder.findRequiredView(source,R.id.txt_add,"field 'addTxt'");
        target.addTxt=(TextView)viewFinder.castView(view,R.id.txt_add,"field 'addTxt'");
        //HomeItemView.hotsTxt
        view = (View) viewFinder.findRequiredView(source,R.id.txt_hots,"field 'hotsTxt'");
        target.hotsTxt=(TextView)viewFinder.castView(view,R.id.txt_hots,"field 'hotsTxt'");
    }

    /**
     * Nulling the fields drops the holder's references to the row views.
     */
    @Override
    public void unbind(T target) {
        //HomeItemView.header
        target.header=null;
        //HomeItemView.header_txt
        target.header_txt=null;
        //HomeItemView.name
        target.name=null;
        //HomeItemView.desc
        target.desc=null;
        //HomeItemView.addTxt
        target.addTxt=null;
        //HomeItemView.hotsTxt
        target.hotsTxt=null;
    }
}
