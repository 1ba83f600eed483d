/*
 * Binds the six views of PdfActivity's layout to its fields by id and clears them again on unbind.
 * A missing id or a view of another type makes the lookup fail with a message naming the field.
 */
package com.renrator.alquran.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrator.alquran.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfActivity_ViewBinding implements Unbinder {
    private PdfActivity target;

    public PdfActivity_ViewBinding(PdfActivity target) {
        // Without a given source view, lookups run against the root view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public PdfActivity_ViewBinding(PdfActivity target, View source) {
        // The target is kept so that unbind can clear the same fields.
        this.target = target;

        target.no_internet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'no_internet'", RelativeLayout.class);
        target.Retrybtn = Utils.findRequiredViewAsType(source, R.id.Retrybtn, "field 'Retrybtn'", Button.class);
        target.txtNoConnection = Utils.findRequiredViewAsType(source, R.id.txtNoConnection, "field 'txtNoConnection'", TextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.ProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'ProgressBar'", ProgressBar.class);
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PdfActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.no_internet = null;
        target.Retrybtn = null;
        target.txtNoConnection = null;
        target.pdfView = null;
        target.ProgressBar = null;
        target.adContainerView = null;
    }
}
