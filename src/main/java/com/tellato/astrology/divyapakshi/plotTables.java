/*
 * Draws a tabular report onto the view's canvas from a grid of strings. setData must run before
 * the first draw: it stores the rows, the top-left origin and the column width that the drawing
 * code reads. onDraw keeps the canvas in a field and calls createReport. createReport draws a
 * header row of up to 13 labels. For each data row it then draws four tall cells, a 5×9 block of
 * small cells, a spacer strip and two separator lines. Cells in the fourth column of each part are
 * coloured by getBackgroundColor and getTextColor, which match the cell's first line against the
 * pakshi names and switch mapping on thithi.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class plotTables extends View {
    /**
     * One String array per report row; createReport reads 49 cells per row through its running
     * index k (4 tall cells plus 5×9 grid cells), including cells of hidden columns.
     */
    String[][] complete_data;
    /**
     * Pixel width of one column; createReport makes the first column 40% of this.
     */
    int width;

    Paint stroke;
    int top, left;
    /**
     * Assigned in onDraw just before drawing; both drawing methods use this field, so they only
     * work while onDraw is running.
     */
    Canvas canvas;
    TextPaint textPen;
    Context ctx;
    /**
     * Chooses between the two colour mappings: values above 15, or exactly 0, take one branch and
     * 1 to 15 take the other.
     */
    int thithi;

    /**
     * When true, drawTable bolds every cell; otherwise only the first cell of each drawn column is
     * bold.
     */
    Boolean header = false;

    /**
     * The shared stroke paint outlines every cell with a 1dp black line.
     */
    public plotTables(Context context, int thithi) {
        super(context);
        stroke = new Paint();
        stroke.setColor(Color.BLACK);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(getResources().getDimension(R.dimen.dp1));
        this.thithi = thithi;
        ctx = context;
    }

    /**
     * data must have at least one row, since data[0] is read to size the copy.
     */
    public void setData(int left, int top, int cellWidth, String[][] data) {
        this.width = cellWidth;
        complete_data = new String[data.length][data[0].length];
        // Copies row references into the new outer array, so the inner arrays allocated on the
        // line above are replaced and the rows stay shared with the caller's array.
        System.arraycopy(data, 0, complete_data, 0, data.length);
        this.left = left;
        this.top = top;
    }

    /**
     * Column-major layout: each row of complete_data is drawn as a vertical column of cellHeight
     * cells, then the cursor moves one width right and back to the top.
     */
    private void drawTable() {
        String[] current_row;
        int cellHeight = (int) getResources().getDimension(R.dimen.dp30);
        int padding = (int) getResources().getDimension(R.dimen.dp5);
        int current_top = top, current_left = left;

        Rect rect;
        Paint bgColour = new Paint();
        bgColour.setColor(getResources().getColor(R.color.ORANGE));
        bgColour.setStyle(Paint.Style.FILL);

        Paint pen = new Paint();
        pen.setColor(Color.BLUE);
        pen.setStyle(Paint.Style.FILL);
        pen.setTextSize(getResources().getDimension(R.dimen.dp14));

        for (int i = 0; i < complete_data.length; i++) {
            current_row = complete_data[i];
            String[] columnValues = new String[current_row.length];

            System.arraycopy(current_row, 0, columnValues, 0, current_row.length);

            // The bold flag persists on the pen across cells, so non-first cells are reset to
            // regular only when header is false.
            if (header) pen.setFakeBoldText(true);
            for (int j = 0; j < columnValues.length; j++) {

                if (j == 0) pen.setFakeBoldText(true);
                else if (!header) pen.setFakeBoldText(false);

                rect = new Rect();
                rect.set(current_left, current_top, current_left + width, current_top + cellHeight);
                canvas.drawRect(rect, stroke);

                if (j == 0) canvas.drawRect(rect, bgColour);

                int txt_height = getTextHeight(columnValues[j], pen);
                // The baseline sits half a text height below the cell centre. For example, a 90px
                // cell at top 0 with a 20px text height gives centerY 45 and Y 55.
                float Y = rect.centerY() + txt_height / 2;
                if (columnValues[j] != null)
                    canvas.drawText(columnValues[j], current_left+padding, Y, pen);
                current_top += cellHeight;
            }
            current_top = top;
            current_left += width;
        }

    }

    /**
     * Builds the whole report: header row, then per data row the tall cells, the grid block, a
     * spacer strip and two separator lines, advancing current_top down the canvas.
     */
    private void createReport() {
        int cellHeight = (int) getResources().getDimension(R.dimen.dp30);
        int current_top = top, current_left = left, wrap_marginLeft = left;
        int currentTop, currentLeft;
        Rect rect;

        Paint bgColour = new Paint();
        bgColour.setColor(getResources().getColor(R.color.ORANGE));
        bgColour.setStyle(Paint.Style.FILL);

        Paint pen = new Paint();
        pen.setColor(Color.BLUE);
        pen.setStyle(Paint.Style.FILL);
        pen.setTextSize(getResources().getDimension(R.dimen.dp14));

        textPen = new TextPaint(pen);

        Paint separatorPen = new Paint();
        separatorPen.setColor(getResources().getColor(R.color.BloodRed));
        separatorPen.setStyle(Paint.Style.FILL_AND_STROKE);
        separatorPen.setStrokeWidth(getResources().getDimension(R.dimen.dp3));

        // Takes the first 13 entries of the reportTable array; labels 1 and 4 get statics.Upob
        // appended and labels 2 and 5 get statics.Ucp.
        String[] headerLabels = new String[13];
        for (int i = 0; i < 13; i++) {
            headerLabels[i] = getResources().getStringArray(R.array.reportTable)[i];
            if (i == 1 || i == 4) headerLabels[i] = headerLabels[i] + statics.Upob;
            else if (i == 2 || i == 5) headerLabels[i] = headerLabels[i] + statics.Ucp;
        }

        rect = new Rect();
        pen.setFakeBoldText(true);

        // Header text is black; body text switches to blue after the header loop.
        textPen.setColor(Color.BLACK);

        //header
        for (int j = 0; j < 13; j++) {
            // Hidden header columns are skipped without advancing current_left, so the remaining
            // columns shift left and line up with the body, which hides the same positions.
            if ((statics.swara || statics.query || !statics.Birth_Current) && (j == 1 || j == 4))
                continue;

            // Header cells are two cellHeights tall; column 0 is narrowed to 40% of width.
            rect.set(current_left, current_top, current_left + width, current_top + (2 * cellHeight));
            if (j == 0)
                rect.set(current_left, current_top, current_left + ((int) (width * 0.4)), current_top + (2 * cellHeight));

            canvas.drawRect(rect, stroke);
            canvas.drawRect(rect, bgColour);

            if (headerLabels[j] != null) {
                canvas.save();
                // StaticLayout wraps the label to the cell width and centres it horizontally;
                // translating to centerY minus half the layout height centres it vertically, and
                // save/restore undoes the translation.
                StaticLayout textLayout = new StaticLayout(headerLabels[j], textPen, rect.width(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);

                int Y = (rect.centerY()) - textLayout.getHeight() / 2;
                canvas.translate(current_left, Y);
                textLayout.draw(canvas);
                canvas.restore();
            }

            // The compound assignment truncates width*0.4 to an int, matching the (int) cast used
            // for the cell: width 103 gives 41 for both.
            if (j == 0)
                current_left += (width * 0.4);
            else
                current_left += width;
        }
        textPen.setColor(Color.BLUE);
        current_top += 2 * cellHeight;

        for (int i = 0; i < complete_data.length; i++) {
            current_left = left;
            // j walks the five visible parts of a row while k walks the row's cells; j 0 to 3 are
            // tall cells of 5×cellHeight and j 4 is the 5×9 grid.
            for (int j = 0, k = 0; j < 5; j++) {
                // a hidden column still consumes its data cell
                if ((statics.swara || statics.query || !statics.Birth_Current) && j == 1) {
                    k++;
                    continue;
                }
                if (j < 4) {
                    rect.set(current_left, current_top, current_left + width, current_top + (5 * cellHeight));
                    if (j == 0)
                        rect.set(current_left, current_top, current_left + ((int) (width * 0.4)), current_top + (5 * cellHeight));

                    canvas.drawRect(rect, stroke);
                    if (j == 3) {
                        bgColour.setColor(getBackgroundColor(complete_data[i][k]));
                        canvas.drawRect(rect, bgColour);

                        // The pen colour is saved and restored so that only this cell gets the
                        // bird-based text colour and later cells stay blue.
                        int color_org = textPen.getColor();
                        textPen.setColor(getTextColor(complete_data[i][k]));
                        StaticLayout textLayoutContent = new StaticLayout(complete_data[i][k++], textPen, rect.width(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);

                        canvas.save();
                        canvas.translate(rect.left, rect.centerY() - textLayoutContent.getHeight() / 2);
                        textLayoutContent.draw(canvas);
                        canvas.restore();
                        textPen.setColor(color_org);
                    } else {
                        StaticLayout textLayoutContent = new StaticLayout(complete_data[i][k++], textPen, rect.width(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                        canvas.save();
                        canvas.translate(rect.left, rect.centerY() - textLayoutContent.getHeight() / 2);
                        textLayoutContent.draw(canvas);
                        canvas.restore();
                    }
                } else {
                    // The grid uses its own cursors, so current_left stays at the grid's left
                    // edge. The 5 rows of cellHeight match the height of the tall cells beside it.
                    currentTop = current_top;
                    for (int l = 0; l < 5; l++) {
                        currentLeft = current_left;

                        for (int m = 0; m < 9; m++) {
                            // The first grid column is hidden under the same condition as header
                            // label 4, and its cell is still consumed.
                            if ((statics.swara || statics.query || !statics.Birth_Current) && m == 0) {
                                k++;
                                continue;
                            }
                            rect.set(currentLeft, currentTop, currentLeft + width, currentTop + cellHeight);
                            canvas.drawRect(rect, stroke);
                            if (m == 3) {
                                int color_org = textPen.getColor();
                                bgColour.setColor(getBackgroundColor(complete_data[i][k]));
                                canvas.drawRect(rect, bgColour);
                                textPen.setColor(getTextColor(complete_data[i][k]));
                                StaticLayout textLayoutContent = new StaticLayout(complete_data[i][k++], textPen, width,
                                        Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                                canvas.save();
                                canvas.translate(rect.left, rect.centerY() - textLayoutContent.getHeight() / 2);
                                textLayoutContent.draw(canvas);
                                canvas.restore();
                                textPen.setColor(color_org);
                            } else {
                                StaticLayout textLayoutContent = new StaticLayout(complete_data[i][k++], textPen, width,
                                        Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                                canvas.save();
                                canvas.translate(rect.left, rect.centerY() - textLayoutContent.getHeight() / 2);
                                textLayoutContent.draw(canvas);
                                canvas.restore();
                            }
                            currentLeft += width;
                        }
                        currentTop += cellHeight;
                    }
                }
                if (j == 0)
                    current_left += (width * 0.4);
                else
                    current_left += width;
            }
            // Moves below the five-cell-tall row.
            current_top += cellHeight * 5;

            // Visible column count: 1 + 3 tall columns + 9 grid columns = 13, or 11 when column 1
            // and grid column 0 are hidden.
            int columns = 11;
            if (!statics.swara && !statics.query && statics.Birth_Current) columns = 13;

            // The 10dp spacer spans the visible columns: with width 100 and 13 columns it is 40 +
            // 12×100 = 1240px wide.
            rect.set(wrap_marginLeft, current_top, wrap_marginLeft + ((int) (width * 0.4)) + ((columns - 1) * width), current_top + (int) getResources().getDimension(R.dimen.dp10));
            canvas.drawRect(rect, stroke);

            current_top += (int) getResources().getDimension(R.dimen.dp10);

            currentTop = current_top;

            // The red lines start at x 0 and run 0.4 widths plus a quarter of the first row's cell
            // count in widths; 49 cells at width 100 give 40 + 1225 = 1265px. They mark the top
            // and bottom of the next row's band.
            canvas.drawLine(0, currentTop, (width * 0.4f) + width * (complete_data[0].length / 4f), currentTop, separatorPen);

            currentTop += 5 * cellHeight;
            canvas.drawLine(0, currentTop, (width * 0.4f) + width * (complete_data[0].length / 4f), currentTop, separatorPen);

        }
    }

    /**
     * Measures a fixed sample string instead of text, so every cell gets the same height and
     * baseline offset whatever its content.
     */
    private int getTextHeight(String text, Paint pen) {
        Rect rect = new Rect();
        pen.getTextBounds("ABCDEF", 0, 6, rect);
        return rect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        createReport();
    }

    /**
     * Maps the cell's first line (before "\n") to one of five tattva colours. Birds 0–3 swap in
     * pairs (indices 0↔1 and 2↔3) with thithi, and bird 4 is always index 4. For example, thithi
     * 20 with bird 0 gives index 1. If no name matches, the index stays -1 and the array access
     * throws.
     */
    private int getBackgroundColor(String value) {
        int[] colors = {getResources().getColor(R.color.agni),
                getResources().getColor(R.color.pruthvi),
                getResources().getColor(R.color.vayu),
                getResources().getColor(R.color.jala),
                getResources().getColor(R.color.akasha)};
        String[] birdNames = new String[5];
        System.arraycopy(getResources().getStringArray(R.array.pakshi), 0, birdNames, 0, 5);

        int tattvaIndex = -1;
        if (birdNames[0].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) tattvaIndex = 1;
            else tattvaIndex = 0;
        } else if (birdNames[1].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) tattvaIndex = 3;
            else tattvaIndex = 2;
        } else if (birdNames[2].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) tattvaIndex = 0;
            else tattvaIndex = 1;
        } else if (birdNames[3].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) tattvaIndex = 2;
            else tattvaIndex = 3;
        } else if (birdNames[4].equals(value.split("\n")[0])) {
            tattvaIndex = 4;
        }

        return colors[tattvaIndex];
    }

    /**
     * Mirrors getBackgroundColor's matching: birds 0 and 1 get black when thithi is above 15 or 0
     * and yellow otherwise, birds 2 and 3 the reverse, and bird 4 is black either way. If nothing
     * matches it returns -1, which as an ARGB int is opaque white.
     */
    private int getTextColor(String value) {
        String[] birdNames = new String[5];
        System.arraycopy(getResources().getStringArray(R.array.pakshi), 0, birdNames, 0, 5);

        if (birdNames[0].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) return getResources().getColor(R.color.BLACK);
            else return getResources().getColor(R.color.YELLOW);
        } else if (birdNames[1].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) return getResources().getColor(R.color.BLACK);
            else return getResources().getColor(R.color.YELLOW);
        } else if (birdNames[2].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) return getResources().getColor(R.color.YELLOW);
            else return getResources().getColor(R.color.BLACK);
        } else if (birdNames[3].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) return getResources().getColor(R.color.YELLOW);
            else return getResources().getColor(R.color.BLACK);
        } else if (birdNames[4].equals(value.split("\n")[0])) {
            if (thithi > 15 || thithi == 0) return getResources().getColor(R.color.BLACK);
            else return getResources().getColor(R.color.BLACK);
        }

        return -1;
    }
}
