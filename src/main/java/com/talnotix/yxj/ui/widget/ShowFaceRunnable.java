/*
 * Shows the input bar's face panel when run; the bar posts it with a delay.
 */
package com.talnotix.yxj.ui.widget;

class ShowFaceRunnable implements Runnable {
 
    final InputBarView inputBar;

    ShowFaceRunnable(InputBarView inputBar) {
        this.inputBar = inputBar;
    }
    
    @Override
    public void run() {
        inputBar.setFaceViewVisible(true);
    }
}
