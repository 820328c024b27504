/*
 * Inserts the tapped face's code, with a leading space, at the selection start of the input bar's
 * text. The tapped position indexes the face group of inputBar.currentPage, which FacePageListener
 * keeps updated.
 */
package com.talnotix.yxj.ui.widget;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    
    final InputBarView inputBar;
    
    FaceItemClickListener(InputBarView inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Editable edit = inputBar.getInputView().getText();
        String code = inputBar.faceGroups.get(inputBar.currentPage).get(position).getCode();
        edit.insert(inputBar.getInputView().getSelectionStart(), " "+ code);
    }
}
