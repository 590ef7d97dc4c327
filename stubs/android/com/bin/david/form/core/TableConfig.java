// Stand-in for SmartTable's TableConfig: which sequence headers show and the styles of column titles and content.
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {

    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private FontStyle columnTitleStyle = new FontStyle();
    private LineStyle columnTitleGridStyle = new LineStyle();
    private FontStyle contentStyle = new FontStyle();

    /**
     * The top row of column letters A, B, C...
     */
    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    /**
     * The left column of row numbers 1, 2, 3...
     */
    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle columnTitleGridStyle) {
        this.columnTitleGridStyle = columnTitleGridStyle;
        return this;
    }

    public LineStyle getColumnTitleGridStyle() {
        return columnTitleGridStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }
}
