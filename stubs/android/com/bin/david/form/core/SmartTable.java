// Stand-in for SmartTable's table View: builds a title row and one row per item from the item's @SmartColumn fields and draws them with Canvas; a table wider than the view scrolls sideways with a drag.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the table from the first item's class by reflection and lays it out and paints it in this
 * one view, working out every size again in measureTable on each measure, scroll-range query and
 * draw. The column widths and row heights come only from the measured title and cell texts plus
 * fixed padding, with any spare view width shared among the columns. The only gesture is a
 * sideways drag, whereas the library's SmartTable can also zoom and drag the table vertically.
 */
public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LineStyle contentGridStyle = new LineStyle();

    private String tableName = "";
    private final List<String> columnTitles = new ArrayList<>();
    private final List<List<String>> rows = new ArrayList<>();
    private float lastTouchX;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() {
        return config;
    }

    /**
     * Reads the columns from the first item's class: every field annotated with @SmartColumn
     * (superclass fields first), ordered by id, titled by name or else the field name. Each item
     * becomes one row of the fields' values as text, a null value as an empty cell. The table is
     * named by the class's @SmartTable annotation, if any.
     */
    public void setData(List<T> data) {
        tableName = "";
        columnTitles.clear();
        rows.clear();
        if (data != null && !data.isEmpty() && data.get(0) != null) {
            Class<?> type = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table =
                    type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            if (table != null) {
                tableName = table.name();
            }
            List<Field> fields = columnFields(type);
            for (Field field : fields) {
                SmartColumn column = field.getAnnotation(SmartColumn.class);
                columnTitles.add(column.name().isEmpty() ? field.getName() : column.name());
            }
            for (T item : data) {
                List<String> row = new ArrayList<>();
                for (Field field : fields) {
                    Object value = null;
                    if (item != null && field.getDeclaringClass().isInstance(item)) {
                        try {
                            value = field.get(item);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    row.add(value == null ? "" : String.valueOf(value));
                }
                rows.add(row);
            }
        }
        requestLayout();
        invalidate();
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(SmartColumn.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        // A stable sort, so columns with equal ids keep their declaration order.
        Collections.sort(fields, (a, b) -> Integer.compare(
                a.getAnnotation(SmartColumn.class).id(), b.getAnnotation(SmartColumn.class).id()));
        return fields;
    }

    public String getTableName() {
        return tableName;
    }

    public List<String> getColumnTitles() {
        return Collections.unmodifiableList(columnTitles);
    }

    /**
     * The cell texts, one list per item.
     */
    public List<List<String>> getRows() {
        return Collections.unmodifiableList(rows);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private void applyFont(FontStyle style) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(style.getTextSize() > 0 ? style.getTextSize() : px(TypedValue.COMPLEX_UNIT_SP, 14));
        paint.setColor(style.getTextColor());
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * Column letters: A..Z, then AA, AB...
     */
    private static String sequenceName(int index) {
        StringBuilder name = new StringBuilder();
        for (int i = index + 1; i > 0; i = (i - 1) / 26) {
            name.insert(0, (char) ('A' + (i - 1) % 26));
        }
        return name.toString();
    }

    /**
     * Sizes of the table parts: [0] sequence column width, [1] title height (table name row),
     * [2] sequence row height, [3] column title row height, [4] content row height, then one
     * width per column.
     */
    private float[] measureTable(float availableWidth) {
        int columnCount = columnTitles.size();
        float[] sizes = new float[5 + columnCount];
        float hPad = px(TypedValue.COMPLEX_UNIT_DIP, 10);
        float vPad = px(TypedValue.COMPLEX_UNIT_DIP, 8);

        applyFont(config.getColumnTitleStyle());
        for (int i = 0; i < columnCount; i++) {
            sizes[5 + i] = paint.measureText(columnTitles.get(i));
        }
        float titleHeight = lineHeight() + 2 * vPad;
        sizes[1] = tableName.isEmpty() ? 0 : titleHeight;
        sizes[3] = columnCount == 0 ? 0 : titleHeight;

        applyFont(config.getContentStyle());
        for (List<String> row : rows) {
            for (int i = 0; i < columnCount; i++) {
                sizes[5 + i] = Math.max(sizes[5 + i], paint.measureText(row.get(i)));
            }
        }
        if (config.isShowXSequence()) {
            for (int i = 0; i < columnCount; i++) {
                sizes[5 + i] = Math.max(sizes[5 + i], paint.measureText(sequenceName(i)));
            }
        }
        float contentHeight = lineHeight() + 2 * vPad;
        sizes[2] = config.isShowXSequence() && columnCount > 0 ? contentHeight : 0;
        sizes[4] = contentHeight;
        sizes[0] = config.isShowYSequence() && columnCount > 0
                ? paint.measureText(String.valueOf(rows.size())) + 2 * hPad : 0;

        float natural = sizes[0];
        for (int i = 0; i < columnCount; i++) {
            sizes[5 + i] += 2 * hPad;
            natural += sizes[5 + i];
        }
        // Spare width is shared out evenly among the columns.
        if (columnCount > 0 && availableWidth > natural) {
            float extra = (availableWidth - natural) / columnCount;
            for (int i = 0; i < columnCount; i++) {
                sizes[5 + i] += extra;
            }
        }
        return sizes;
    }

    private float tableWidth(float[] sizes) {
        float width = sizes[0];
        for (int i = 5; i < sizes.length; i++) {
            width += sizes[i];
        }
        return width;
    }

    private float tableHeight(float[] sizes) {
        return sizes[1] + sizes[2] + sizes[3] + (columnTitles.isEmpty() ? 0 : sizes[4] * rows.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float[] sizes = measureTable(0);
        int width = resolveSize((int) Math.ceil(tableWidth(sizes)) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(tableHeight(sizes)) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        int padding = getPaddingLeft() + getPaddingRight();
        return (int) Math.ceil(tableWidth(measureTable(getWidth() - padding))) + padding;
    }

    /**
     * A sideways drag scrolls the table, from its left edge to where its right edge meets the view's.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE scrolls, by the distance moved since the last event, clamped to the
        // scroll range; there is no vertical scroll, fling or zoom as in the library's table.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int max = Math.max(0, computeHorizontalScrollRange() - getWidth());
            scrollTo(Math.max(0, Math.min(max, getScrollX() + Math.round(lastTouchX - event.getX()))), 0);
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] sizes = measureTable(getWidth() - getPaddingLeft() - getPaddingRight());
        int columnCount = columnTitles.size();
        float left = getPaddingLeft();
        float width = tableWidth(sizes);
        float y = getPaddingTop();
        float stroke = px(TypedValue.COMPLEX_UNIT_DIP, 1);

        if (!tableName.isEmpty()) {
            applyFont(config.getColumnTitleStyle());
            drawCentered(canvas, tableName, left, y, left + width, y + sizes[1]);
            y += sizes[1];
        }
        if (columnCount == 0) {
            return;
        }

        float dataLeft = left + sizes[0];
        FontStyle content = config.getContentStyle();
        if (sizes[2] > 0) {
            float x = dataLeft;
            for (int i = 0; i < columnCount; i++) {
                drawCell(canvas, sequenceName(i), content, x, y, x + sizes[5 + i], y + sizes[2], contentGridStyle, stroke);
                x += sizes[5 + i];
            }
            y += sizes[2];
        }

        LineStyle titleGrid = config.getColumnTitleGridStyle();
        float x = dataLeft;
        for (int i = 0; i < columnCount; i++) {
            if (titleGrid.isFill()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(titleGrid.getColor());
                canvas.drawRect(x, y, x + sizes[5 + i], y + sizes[3], paint);
            }
            drawCell(canvas, columnTitles.get(i), config.getColumnTitleStyle(),
                    x, y, x + sizes[5 + i], y + sizes[3], titleGrid, stroke);
            x += sizes[5 + i];
        }
        y += sizes[3];

        for (int r = 0; r < rows.size(); r++) {
            List<String> row = rows.get(r);
            if (sizes[0] > 0) {
                drawCell(canvas, String.valueOf(r + 1), content, left, y, dataLeft, y + sizes[4], contentGridStyle, stroke);
            }
            x = dataLeft;
            for (int i = 0; i < columnCount; i++) {
                drawCell(canvas, row.get(i), content, x, y, x + sizes[5 + i], y + sizes[4], contentGridStyle, stroke);
                x += sizes[5 + i];
            }
            y += sizes[4];
        }
    }

    /**
     * Writes the text in the font in the middle of the cell, then outlines the cell.
     */
    private void drawCell(Canvas canvas, String text, FontStyle font, float left, float top, float right,
                          float bottom, LineStyle grid, float stroke) {
        applyFont(font);
        drawCentered(canvas, text, left, top, right, bottom);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(grid.getColor());
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawCentered(Canvas canvas, String text, float left, float top, float right, float bottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = (top + bottom) / 2f - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText(text, (left + right) / 2f, baseline, paint);
    }
}
