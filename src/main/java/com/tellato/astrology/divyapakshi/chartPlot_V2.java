/*
 * Draws a twelve-house astrological chart into an Android View in one of three forms, optionally
 * with a table below it. SOUTH_INDIAN is a grid walked clockwise. NORTH_INDIAN is a diamond whose
 * houses run counterclockwise from the top. NORTH_EAST_INDIAN is a grid cut at two and three
 * fifths. setData copies the content arrays and table rows, and setStatistics sets the chart
 * square, the title and two marked indices; both must run before onDraw, which dispatches on
 * chartStyle and then calls drawTable. Every helper draws on the canvas field that onDraw stores.
 * Long contents are wrapped by truncateRight and laid out line by line, each line narrower, to fit
 * a triangle or diamond.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

/**
 * Drawing reads these fields directly at each onDraw. Nothing here calls invalidate, so changes
 * made through setData or setStatistics show only when the view is next redrawn.
 */
class chartPlot_V2 extends View {
    /**
     * Table rows drawn under the chart. drawTable reads columns 0 and 1, adds column 2 when a
     * second content array is set, and reads every column when there is one array and more than
     * two columns.
     */
    String[][] tableData;
    /**
     * textPaint1 draws the first content array, the table text and most marks. textPaint2 draws
     * the second array. redPen is copied as the base paint for house numbers in the North Indian
     * chart.
     */
    TextPaint textPaint1, textPaint2, redPen;

    /**
     * One of SOUTH_INDIAN, NORTH_INDIAN or NORTH_EAST_INDIAN; any other value makes onDraw draw no
     * chart, only the optional table.
     */
    int chartStyle;

    /**
     * Outline paint shared by every chart; updateNorthBhava and drawTable recolour it for a while
     * and put the saved colour back before returning.
     */
    Paint stroke;
    /**
     * Height of one table row in pixels; rows that also carry the second content array take twice
     * this.
     */
    float tableHeight;

    /**
     * Bold, filled paint for the title, sized from the constructor's titleSize.
     */
    TextPaint titlePen;

    /**
     * The direction flags are distinct powers of two, so they could be combined with bitwise OR;
     * the literals 2 and 4 that select layouts in makeNorthEastChartData equal DOWN and LEFT.
     */
    static final int UP = 1;
    static final int RIGHT = 8;
    static final int DOWN = 2;
    static final int LEFT = 4;

    /**
     * The literals 16 and 32 in makeNorthEastChartData equal these values and select the cells
     * that are two fifths tall or two fifths wide.
     */
    static final int DOWN_FULL = 16;
    static final int LEFT_FULL = 32;
    /**
     * Canvas of the current draw pass, stored by onDraw and read by every drawing helper; before
     * the first onDraw it is null.
     */
    Canvas canvas;

    /**
     * Text for each chart position, indexed 0 to 11. Every chart style reads all twelve entries,
     * so a shorter array fails with an index error.
     */
    String[] zodiacContent1;
    /**
     * Optional second text for each position. When it is non-null, every chart splits each house
     * between the two arrays and the table uses three entries per row.
     */
    String[] zodiacContent2;

    /**
     * Indices of the two marked positions. -1 suppresses a mark only where the drawing code checks
     * for it. The North Indian chart also treats special1 as the position shown in its top house.
     */
    int special1, special2;
    /**
     * true (ASC) draws two short strokes across a corner of the marked cell, false (BOX) outlines
     * it; the constructor starts style1 at ASC and style2 at false.
     */
    boolean style1, style2;
    /**
     * When true, onDraw draws the table after the chart, which needs tableData to have been
     * supplied through setData.
     */
    boolean printTable;
    /**
     * Pixels per density-independent pixel; margins are multiples of it and truncateRight divides
     * widths by it.
     */
    float densityPixel1DP;
    /**
     * Screen width in pixels. It fixes the table's top and the width that the table columns spread
     * over.
     */
    float screenWidth;

    /**
     * Values for chartStyle, matched by the switch in onDraw.
     */
    public static final int SOUTH_INDIAN = 0;
    public static final int NORTH_INDIAN = 1;
    public static final int NORTH_EAST_INDIAN = 2;

    /**
     * Named values for style1 and style2.
     */
    public static final boolean BOX = false;
    public static final boolean ASC = true;

    /**
     * Chart square: left and top corner and side length in pixels. drawSouthIndian moves left and
     * top as it walks the grid and brings them back to where they began.
     */
    float top, left, width;
    /**
     * Title drawn in the chart; it is not part of the saved instance state.
     */
    String title;


    /**
     * Builds the paints that do not depend on the content; the content paints and arrays come
     * later through setData, and the chart geometry through setStatistics.
     */
    public chartPlot_V2(Context context, float strokeWidth,
                        float tableHeight, float titleSize, int chartStyle,
                        float densityPixel1DP, boolean printTable, float screenWidth) {
        super(context);

        this.chartStyle = chartStyle;

        stroke = new Paint();
        stroke.setStrokeWidth(strokeWidth);
        stroke.setColor(Color.BLACK);
        stroke.setStyle(Paint.Style.STROKE);

        this.tableHeight = tableHeight;

        titlePen = new TextPaint();
        titlePen.setTextSize(titleSize);
        titlePen.setColor(Color.BLACK);
        titlePen.setFakeBoldText(true);
        titlePen.setStyle(Paint.Style.FILL);

        // special1 and special2 start at 0, not -1, so until setStatistics runs both marks point
        // at position 0.
        style1 = ASC;
        this.printTable = printTable;
        this.densityPixel1DP = densityPixel1DP;
        this.screenWidth = screenWidth;
    }

    /**
     * Copies the one-dimensional content arrays so later edits by the caller do not change the
     * chart, and records the three text paints.
     */
    public void setData(TextPaint textPaint1, TextPaint textPaint2,
                        TextPaint redPen,
                        String[] zodiacContent1, String[] zodiacContent2,
                        String[][] tableData) {
        // An empty first array leaves every field, paints included, as the previous call left it;
        // a null first array throws at the length check.
        if (zodiacContent1.length == 0) {
            return;
        }
        this.zodiacContent1 = new String[zodiacContent1.length];
        System.arraycopy(zodiacContent1, 0, this.zodiacContent1, 0, zodiacContent1.length);
        this.textPaint1 = textPaint1;
        // Cleared first, so a call without a second array drops one that an earlier call left
        // behind.
        this.zodiacContent2 = null;
        this.textPaint2 = textPaint2;
        this.redPen = redPen;

        if (zodiacContent2 != null) {
            this.zodiacContent2 = new String[zodiacContent2.length];
            System.arraycopy(zodiacContent2, 0, this.zodiacContent2, 0, zodiacContent2.length);
        }

        // A null tableData keeps the previous table. arraycopy then replaces the freshly allocated
        // inner arrays with the caller's row references, so the rows are shared with the caller
        // and edits to them show in the next table.
        if (tableData != null) {
            this.tableData = new String[tableData.length][tableData[0].length];
            System.arraycopy(tableData, 0, this.tableData, 0, tableData.length);
        }
    }

    /**
     * Draws the chart chosen by chartStyle, then the table if printTable is set; the canvas is
     * stored first because every helper reads it from the field.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        switch (chartStyle) {
            case SOUTH_INDIAN:
                drawSouthIndian();
                break;
            case NORTH_INDIAN:
                drawNorthIndian();
                break;
            case NORTH_EAST_INDIAN:
                drawNorthEastern();
                break;
        }

        if (printTable) {
            // The table starts screenWidth plus 8 dp below the view's top; for example, a 1080 px
            // screen at 3 px per dp puts it at 1104 px.
            drawTable(screenWidth+8*densityPixel1DP);
        }
    }

    /**
     * Returns the height of the glyph bounds of the whole string, so the result depends on its
     * characters: a string with descenders is taller than one without. A null string is measured
     * as "A".
     */
    protected int getTextHeight(String text, TextPaint pen) {
        Rect bounds = new Rect();
        if (text == null) {
            text = "A";
        }
        pen.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Returns the advance width of the string truncated to whole pixels; a null string is measured
     * as "A".
     */
    protected int getTextWidth(String text, TextPaint pen) {
        if (text == null) {
            text = "A";
        }
        return (int) pen.measureText(text, 0, text.length());
    }

    /**
     * Draws the grid chart in three steps: the centre 2-by-2 block as one rectangle holding the
     * title, then the twelve border cells walked clockwise from the top-left, then the two marks.
     * Any failure is rethrown with the title, the title paint and the width attached.
     */
    protected void drawSouthIndian() {
        try {
            // Inset used to narrow text boxes and to size the marks; with a 2 px stroke it is 3
            // px.
            float strokeOffset = stroke.getStrokeWidth() * 1.5f;

            // The inner rectangle spans from one quarter to three quarters of the side; with width
            // 400 at left 0 that is 100 to 300 on both axes.
            canvas.drawRect(left + width / 4, top + width / 4,
                    left + width / 4 * 3, top + width / 4 * 3, stroke);

            StaticLayout chartTitle = new StaticLayout(title, titlePen,
                    (int) (width * 2 / 4 - strokeOffset), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

            canvas.save();
            // The title is drawn as one line, centred horizontally, with its baseline at the
            // middle of the square.
            canvas.drawText(title, left + width / 2 - getTextWidth(title, titlePen) / 2f,
                    top + width / 2, titlePen);
            canvas.restore();
            Rect rect = new Rect();
            Rect special_1 = new Rect();
            Rect special_2 = new Rect();

            // Each pass captures the current cell, then moves left or top one cell along the
            // border. For i from 0 to 2 it moves right along the top, from 3 to 5 down, from 6 to
            // 8 left, and from 9 to 11 up. Twelve moves bring left and top back to their starting
            // values.
            for (int i = 0; i < 12; i++) {
                rect.set((int) left, (int) top, (int) (left + width / 4),
                        (int) (top + width / 4));

                // rect is the cell before the move, but the text is drawn at the position after
                // it, so content index k lands in cell k+1 of the walk: index 0 in the second top
                // cell and index 11 in the top-left corner. Testing the mark index against i - 1
                // puts each mark in the same cell as that index's content; for i = 0 the test
                // compares with 11.
                if (special1 == modulus(i - 1, 12)) {
                    special_1.set((int) left,
                            (int) top, (int) (left + width / 4),
                            (int) (top + width / 4));
                }
                if (special2 == modulus(i - 1, 12)) {
                    special_2.set((int) left,
                            (int) top, (int) (left + width / 4),
                            (int) (top + width / 4));
                }
                if (i < 3) {
                    left += width / 4;
                } else if (i < 6) {
                    top += width / 4;
                } else if (i < 9) {
                    left -= width / 4;
                } else {
                    top -= width / 4;
                }

                // Draws the cell captured before the move.
                canvas.drawRect(rect, stroke);

                // Both layouts are a quarter side less the inset wide, so centred text stays clear
                // of the cell borders.
                StaticLayout layout1 = new StaticLayout(zodiacContent1[i], textPaint1,
                        (int) ((width / 4 - strokeOffset)), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false);

                // Placeholder used only when no second array exists; it is replaced below
                // otherwise.
                StaticLayout layout2 = new StaticLayout(" ", textPaint2,
                        (int) ((width / 4 - strokeOffset)), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false);

                if (zodiacContent2 != null) {
                    layout2 = new StaticLayout(zodiacContent2[i], textPaint2,
                            (int) ((width / 4 - strokeOffset)), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false);
                }
                canvas.save();
                // With two arrays, the first array's text is centred on the line one quarter down
                // the cell and the second on the line three quarters down. For a 100 px cell those
                // lines are 25 px and 75 px below the top. Line count times the measured text
                // height gives each block's estimated height.
                if (zodiacContent2 != null) {
                    canvas.translate(left, top + width / 4 / 4 -
                            layout1.getLineCount() * getTextHeight(layout1.getText().toString(), textPaint1) / 2);
                    layout1.draw(canvas);
                    canvas.restore();
                    canvas.save();
                    canvas.translate(left, top + width / 4 * 3 / 4 -
                            layout2.getLineCount() * getTextHeight(layout2.getText().toString(), textPaint2) / 2);
                    layout2.draw(canvas);
                } else {
                    // With one array, the text is wrapped by words and centred in the whole cell
                    // instead.
                    drawMultilineText(zodiacContent1[i], left, top, textPaint1, rect);
                }
                canvas.restore();

            }


            // Mark paint in the first content colour, with the outline's stroke width, drawn as a
            // stroke.
            TextPaint p = new TextPaint();
            p.setColor(textPaint1.getColor());
            p.setStrokeWidth(stroke.getStrokeWidth());
            p.setStyle(Paint.Style.STROKE);

            canvas.save();

            // special1's mark goes at the top-left corner of its cell and special2's at the
            // bottom-left, so both can share a cell.
            if (special1 != -1) {
                // Two strokes cut across the corner at 2.5 and 4.5 times the inset; with a 3 px
                // inset they meet the edges 7.5 px and 13.5 px from the corner.
                if (style1) {
                    canvas.drawLine(special_1.left, special_1.top + strokeOffset * 2.5f,
                            special_1.left + strokeOffset * 2.5f, special_1.top, p);
                    canvas.drawLine(special_1.left, special_1.top + strokeOffset * 4.5f,
                            special_1.left + strokeOffset * 4.5f, special_1.top, p);
                } else {
                    canvas.drawRect(special_1, p);
                }
            }
            // -1 skips this mark; special2's mark is drawn in the second content colour.
            if (special2 != -1) {
                p.setColor(textPaint2.getColor());
                if (style2) {
                    canvas.drawLine(special_2.left,
                            special_2.bottom - strokeOffset * 2.5f,
                            special_2.left + strokeOffset * 2.5f, special_2.bottom, p);
                    canvas.drawLine(special_2.left,
                            special_2.bottom - strokeOffset * 4.5f,
                            special_2.left + strokeOffset * 4.5f, special_2.bottom, p);
                } else {
                    canvas.drawRect(special_2, p);
                }
            }
        } catch (Throwable throwable) {
            // Wraps any error or exception thrown while drawing in a RuntimeException that carries
            // the title, title paint and width, with the original as its cause.
            throw new RuntimeException("title = " + title +
                    ", titlePen = " + titlePen + ", Width = " + width, throwable);
        }
    }

    /**
     * Wraps words greedily to the width of rect and centres the block in rect, treating (x, y) as
     * the block's top-left. It runs the same wrapping twice: the first pass only counts lines so
     * the block can be centred vertically, and the second draws them.
     */
    protected void drawMultilineText(String drawtext, float x, float y, TextPaint pen, Rect rect) {
        String currentLine;
        float textHeight;
        // Splitting on single spaces turns a run of spaces into empty words, each of which adds a
        // space to its line.
        String[] words = drawtext.split(" ");
        int lineCount = 0;
        float baselineY;

        // One height, taken from the whole string, serves for every line.
        textHeight = getTextHeight(drawtext, pen);
        currentLine = "";

        for (String word : words) {
            // currentLine starts empty, so the first word of each test carries a leading space and
            // that space is included in the measured width. A word wider than rect still goes on a
            // line by itself and may overflow it.
            if (getTextWidth(currentLine + " " + word, pen) <= rect.width()) {
                currentLine = currentLine + " " + word;
            } else {
                lineCount++;
                currentLine = word;
            }
        }
        // Counts the line still open when the words run out.
        lineCount++;

        // Places the first baseline so the block is centred. With a 100 px cell, 10 px text and 3
        // lines it is y + 50 - 15 + 5 = y + 40, and the lines fall at 40, 50 and 60 px down.
        baselineY = y +
                (rect.height() / 2.0f - lineCount * textHeight / 2.0f + textHeight / 2.0f);
        currentLine = "";

        // This pass must make the same break decisions as the counting pass, or the vertical
        // centring would not match the lines drawn.
        for (String word : words) {
            if (getTextWidth(currentLine + " " + word, pen) <= rect.width()) {
                currentLine = currentLine + " " + word;
            } else {
                // line is full, new line is started
                // We start by drawing what we've got.
                canvas.drawText(currentLine, x + (rect.width() / 2.0f - getTextWidth(currentLine, pen) / 2.0f),
                        baselineY,
                        pen);
                baselineY += textHeight;
                currentLine = word;
            }
        }
        // Draws the last line, which the loop leaves undrawn; each line is centred horizontally by
        // its own measured width.
        canvas.drawText(currentLine, x + (rect.width() / 2.0f - getTextWidth(currentLine, pen) / 2.0f),
                baselineY,
                pen);
    }

    /**
     * Draws the title, then below it a square with lines joining the midpoints of its sides and
     * both diagonals, which together form the twelve houses. updateNorthBhava then fills the
     * houses.
     */
    protected void drawNorthIndian() {
        canvas.save();
        StaticLayout titleMultiline = new StaticLayout(title, titlePen, (int) width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, false);
        // The title block starts 10 dp from the view's left edge, not at left, and is as wide as
        // the chart side.
        canvas.translate(10 * densityPixel1DP, top);
        titleMultiline.draw(canvas);
        canvas.restore();

        // The square sits below the title and shrinks by the same amount, so title and square
        // together stay within width. With width 300, 20 px title text on one line and 2 px per
        // dp, the offset is 30, boxSize is 270 and x1 is left + 15.
        float y1 = top + getTextHeight(title, titlePen) * titleMultiline.getLineCount() + 5 * densityPixel1DP;
        float boxSize = width - (getTextHeight(title, titlePen) * titleMultiline.getLineCount() + 5 * densityPixel1DP);
        float x1 = left + (width - boxSize) / 2;

        canvas.drawRect(x1, y1,
                x1 + boxSize,
                y1 + boxSize, stroke);
        // These four lines join the side midpoints into the central diamond.
        canvas.drawLine(x1, y1 + boxSize / 2,
                x1 + boxSize / 2, y1, stroke);
        canvas.drawLine(x1 + boxSize / 2, y1,
                x1 + boxSize, y1 + boxSize / 2, stroke);
        canvas.drawLine(x1, y1 + boxSize / 2,
                x1 + boxSize / 2, y1 + boxSize, stroke);
        canvas.drawLine(x1 + boxSize / 2, y1 + boxSize,
                x1 + boxSize, y1 + boxSize / 2, stroke);
        // The two diagonals cut the diamond into four houses and each corner into two triangles.
        canvas.drawLine(x1, y1, x1 + boxSize,
                y1 + boxSize, stroke);
        canvas.drawLine(x1 + boxSize, y1, x1,
                y1 + boxSize, stroke);

        updateNorthBhava(x1, boxSize, y1);
    }

    /**
     * Labels each house with its sign number and fills it with content, working counterclockwise
     * from the top house, then outlines the house that special2 selects. x1, y1 and boxSize
     * describe the square drawn by drawNorthIndian.
     */
    protected void updateNorthBhava(float x1, float boxSize, float y1) {
        // A copy, so recolouring the numbers leaves redPen untouched.
        TextPaint numberPen = new TextPaint(redPen);
        // Corner points as four x,y pairs; an entry whose last value is 0 is drawn as a triangle
        // from its first three points, otherwise as a quadrilateral.
        float[][] path = new float[12][8];
        // Entry 0 is the top diamond: top midpoint, upper-left quarter point, centre, upper-right
        // quarter point.
        path[0] = new float[]{x1 + boxSize / 2, y1,
                x1 + boxSize / 4, y1 + boxSize / 4,
                x1 + boxSize / 2, y1 + boxSize / 2,
                x1 + boxSize / 4 * 3, y1 + boxSize / 4};
        // Entries 1 and 2 are the two triangles at the top-left corner, one against the top edge
        // and one against the left edge.
        path[1] = new float[]{x1, y1,
                x1 + boxSize / 4, y1 + boxSize / 4,
                x1 + boxSize / 2, y1, 0, 0};
        path[2] = new float[]{x1, y1,
                x1 + boxSize / 4, y1 + boxSize / 4,
                x1, y1 + boxSize / 2, 0, 0};
        // Entries 3, 6 and 9 are the left, bottom and right diamonds, the other quadrilaterals.
        path[3] = new float[]{x1 + boxSize / 4, y1 + boxSize / 4,
                x1, y1 + boxSize / 2,
                x1 + boxSize / 4, y1 + boxSize / 4 * 3,
                x1 + boxSize / 2, y1 + boxSize / 2};
        // Entries 4 and 5 are the two triangles at the bottom-left corner, against the left and
        // bottom edges.
        path[4] = new float[]{x1, y1 + boxSize / 2,
                x1 + boxSize / 4, y1 + boxSize / 4 * 3,
                x1, y1 + boxSize, 0, 0};
        path[5] = new float[]{x1 + boxSize / 4, y1 + boxSize / 4 * 3,
                x1, y1 + boxSize,
                x1 + boxSize / 2, y1 + boxSize, 0, 0};
        path[6] = new float[]{x1 + boxSize / 2, y1 + boxSize / 2,
                x1 + boxSize / 4, y1 + boxSize / 4 * 3,
                x1 + boxSize / 2, y1 + boxSize,
                x1 + boxSize / 4 * 3, y1 + boxSize / 4 * 3};
        // Entry 7 is the triangle against the bottom edge at the bottom-right corner.
        path[7] = new float[]{x1 + boxSize / 4 * 3, y1 + boxSize / 4 * 3,
                x1 + boxSize / 2, y1 + boxSize,
                x1 + boxSize, y1 + boxSize, 0, 0};
        path[8] = new float[]{x1 + boxSize / 4 * 3, y1 + boxSize / 4 * 3,
                x1 + boxSize / 2, y1 + boxSize,
                x1 + boxSize, y1 + boxSize / 2, 0, 0};
        path[9] = new float[]{x1 + boxSize / 4 * 3, y1 + boxSize / 4,
                x1 + boxSize / 2, y1 + boxSize / 2,
                x1 + boxSize / 4 * 3, y1 + boxSize / 4 * 3,
                x1 + boxSize, y1 + boxSize / 2};
        // Entries 10 and 11 are the two triangles at the top-right corner, against the right and
        // top edges.
        path[10] = new float[]{x1 + boxSize, y1,
                x1 + boxSize / 4 * 3, y1 + boxSize / 4,
                x1 + boxSize, y1 + boxSize / 2, 0, 0};
        path[11] = new float[]{x1 + boxSize, y1,
                x1 + boxSize / 4 * 3, y1 + boxSize / 4,
                x1 + boxSize / 2, y1, 0, 0};

        // With two arrays, each house shows its number and both contents. House k, counting from
        // 1, shows sign ((special1 + k - 1) mod 12) + 1; with special1 = 10, houses 1 to 3 show
        // 11, 12 and 1.
        if (zodiacContent2 != null) {
            // House numbers take the first content colour here, while the one-array branch keeps
            // them red.
            numberPen.setColor(textPaint1.getColor());

            // The top house shows sign special1 + 1, so special1 is 0-based and content index
            // house1Sign - 1 equals special1. Every later house takes the next sign, wrapping after
            // 12.
            String house1Label = String.valueOf(special1+1);
            int house1Sign = Integer.valueOf(house1Label);
            // Each number layout is as wide as "12", so one- and two-digit numbers centre in the
            // same box.
            StaticLayout layout = new StaticLayout(house1Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            // The top house's number sits two text heights above the centre of the square.
            printChartData(layout, x1 + boxSize / 2 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 2 - 2 * getTextHeight(house1Label, numberPen));
            // The first content fills the upper half of the top diamond with layout 13, centred on
            // the top midpoint and stacking upward from the widest row. The second fills the lower
            // half with layout 14, starting at the upper-left quarter point and stacking downward.
            makeNorthChartData(13, zodiacContent1[house1Sign - 1], x1 + boxSize / 2,
                    y1, boxSize, textPaint1);
            makeNorthChartData(14, zodiacContent2[house1Sign - 1], x1 + boxSize / 4,
                    y1 + boxSize / 4, boxSize, textPaint2);

            // The sign number advances by one a house and stays in 1..12: 11 becomes 12, and 12
            // becomes 1 rather than 0. Its value minus one indexes both content arrays, so each
            // array needs all 12 entries.
            String house2Label = String.valueOf((modulus(house1Sign+1, 12) == 0) ? 12 : modulus(house1Sign+1,12));
            int house2Sign = Integer.valueOf(house2Label);
            layout = new StaticLayout(house2Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 4 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 - 2 * getTextHeight(house2Label, numberPen));
            // House 2 is the triangle against the top edge at the top-left corner. The first
            // content runs down from the top edge in its right part and the second, through layout
            // 10, in its left part.
            makeNorthChartData(6, zodiacContent1[house2Sign - 1], x1 + boxSize / 4,
                    y1, boxSize, textPaint1);
            makeNorthChartData(10, zodiacContent2[house2Sign - 1], x1,
                    y1, boxSize, textPaint2);

            String house3Label = String.valueOf((modulus(house2Sign+1, 12) == 0) ? 12 : modulus(house2Sign+1, 12));
            int house3Sign = Integer.valueOf(house3Label);
            layout = new StaticLayout(house3Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            // House 3's number sits one and a half number widths left of the upper-left quarter
            // point, inside the triangle against the left edge.
            printChartData(layout, x1 + boxSize / 4 - getTextWidth("12", numberPen) * 1.5f,
                    y1 + boxSize / 4 - getTextHeight(house3Label, numberPen) / 2f);
            // Layout 5 stacks the first content upward from a quarter side down and layout 6
            // stacks the second downward from there, splitting the triangle at its widest row.
            makeNorthChartData(5, zodiacContent1[house3Sign - 1], x1,
                    y1, boxSize, textPaint1);
            makeNorthChartData(6, zodiacContent2[house3Sign - 1], x1,
                    y1 + boxSize / 4, boxSize, textPaint2);

            String house4Label = String.valueOf((modulus(house3Sign+1, 12) == 0) ? 12 : modulus(house3Sign+1, 12));
            int house4Sign = Integer.valueOf(house4Label);
            layout = new StaticLayout(house4Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            // House 4 is the left diamond; its number sits one and a half number widths left of
            // the centre.
            printChartData(layout, x1 + boxSize / 2 - getTextWidth("12", numberPen) * 1.5f,
                    y1 + boxSize / 2 - getTextHeight(house4Label, numberPen) / 2f);
            // Same split as the top house, but centred on the vertical line a quarter side in.
            makeNorthChartData(13, zodiacContent1[house4Sign - 1], x1 + boxSize / 4,
                    y1 + boxSize / 4, boxSize, textPaint1);
            makeNorthChartData(14, zodiacContent2[house4Sign - 1], x1,
                    y1 + boxSize / 2, boxSize, textPaint2);

            String house5Label = String.valueOf((modulus(house4Sign+1, 12) == 0) ? 12 : modulus(house4Sign+1, 12));
            int house5Sign = Integer.valueOf(house5Label);
            layout = new StaticLayout(house5Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 4 - getTextWidth("12", numberPen) * 1.5f,
                    y1 + boxSize / 4 * 3 - getTextHeight(house5Label, numberPen) / 2f);
            makeNorthChartData(5, zodiacContent1[house5Sign - 1], x1,
                    y1 + boxSize / 2, boxSize, textPaint1);
            makeNorthChartData(6, zodiacContent2[house5Sign - 1], x1,
                    y1 + boxSize / 4 * 3, boxSize, textPaint2);

            String house6Label = String.valueOf((modulus(house5Sign+1, 12) == 0) ? 12 : modulus(house5Sign+1, 12));
            int house6Sign = Integer.valueOf(house6Label);
            layout = new StaticLayout(house6Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            // House 6 lies against the bottom edge. Both contents stack upward from that edge, the
            // first with its left edge fixed at the quarter line and the second, through layout 9,
            // with its right edge fixed there.
            printChartData(layout, x1 + boxSize / 4 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 * 3 + getTextHeight(house6Label, numberPen));
            makeNorthChartData(5, zodiacContent1[house6Sign - 1], x1 + boxSize / 4,
                    y1 + boxSize / 4 * 3, boxSize, textPaint1);
            makeNorthChartData(9, zodiacContent2[house6Sign - 1], x1 + boxSize / 4,
                    y1 + boxSize / 4 * 3, boxSize, textPaint2);

            String house7Label = String.valueOf((modulus(house6Sign+1, 12) == 0) ? 12 : modulus(house6Sign+1, 12));
            int house7Sign = Integer.valueOf(house7Label);
            layout = new StaticLayout(house7Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 2 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 2 + getTextHeight(house7Label, numberPen));
            // House 7 is the bottom diamond, split like the top one around its widest row.
            makeNorthChartData(13, zodiacContent1[house7Sign - 1], x1 + boxSize / 2,
                    y1 + boxSize / 2, boxSize, textPaint1);
            makeNorthChartData(14, zodiacContent2[house7Sign - 1], x1 + boxSize / 4,
                    y1 + boxSize / 4 * 3, boxSize, textPaint2);

            String house8Label = String.valueOf((modulus(house7Sign+1, 12) == 0) ? 12 : modulus(house7Sign+1, 12));
            int house8Sign = Integer.valueOf(house8Label);
            layout = new StaticLayout(house8Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 4 * 3 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 * 3 + getTextHeight(house8Label, numberPen));
            makeNorthChartData(5, zodiacContent1[house8Sign - 1], x1 + boxSize / 4 * 3,
                    y1 + boxSize / 4 * 3, boxSize, textPaint1);
            makeNorthChartData(9, zodiacContent2[house8Sign - 1], x1 + boxSize / 4 * 3,
                    y1 + boxSize / 4 * 3, boxSize, textPaint2);

            String house9Label = String.valueOf((modulus(house8Sign+1, 12) == 0) ? 12 : modulus(house8Sign+1, 12));
            int house9Sign = Integer.valueOf(house9Label);
            layout = new StaticLayout(house9Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 4 * 3 + getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 * 3 - getTextHeight(house9Label, numberPen) / 2f);
            // House 9 lies against the right edge; layout 9 keeps the first content's right edge
            // on the square's right side.
            makeNorthChartData(9, zodiacContent1[house9Sign - 1], x1 + boxSize,
                    y1 + boxSize / 2, boxSize, textPaint1);
            makeNorthChartData(10, zodiacContent2[house9Sign - 1], x1 + boxSize / 4 * 3,
                    y1 + boxSize / 4 * 3, boxSize, textPaint2);

            String house10Label = String.valueOf((modulus(house9Sign+1, 12) == 0) ? 12 : modulus(house9Sign+1, 12));
            int house10Sign = Integer.valueOf(house10Label);
            layout = new StaticLayout(house10Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            // House 10 is the right diamond; its number sits half a number width right of the
            // centre.
            printChartData(layout, x1 + boxSize / 2 + getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 2 - getTextHeight(house10Label, numberPen) / 2f);
            makeNorthChartData(13, zodiacContent1[house10Sign - 1], x1 + boxSize / 4 * 3,
                    y1 + boxSize / 4, boxSize, textPaint1);
            makeNorthChartData(14, zodiacContent2[house10Sign - 1], x1 + boxSize / 2,
                    y1 + boxSize / 2, boxSize, textPaint2);

            String house11Label = String.valueOf((modulus(house10Sign+1, 12) == 0) ? 12 : modulus(house10Sign+1, 12));
            int house11Sign = Integer.valueOf(house11Label);
            layout = new StaticLayout(house11Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 4 * 3 + getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 - getTextHeight(house11Label, numberPen) / 2f);
            makeNorthChartData(9, zodiacContent1[house11Sign - 1], x1 + boxSize,
                    y1, boxSize, textPaint1);
            makeNorthChartData(10, zodiacContent2[house11Sign - 1], x1 + boxSize / 4 * 3,
                    y1 + boxSize / 4, boxSize, textPaint2);

            String house12Label = String.valueOf((modulus(house11Sign+1, 12) == 0) ? 12 : modulus(house11Sign+1, 12));
            int house12Sign = Integer.valueOf(house12Label);
            layout = new StaticLayout(house12Label, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout, x1 + boxSize / 4 * 3 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 - 2 * getTextHeight(house12Label, numberPen));
            makeNorthChartData(6, zodiacContent1[house12Sign - 1], x1 + boxSize / 4 * 3,
                    y1, boxSize, textPaint1);
            makeNorthChartData(10, zodiacContent2[house12Sign - 1], x1 + boxSize / 2,
                    y1, boxSize, textPaint2);

            // stroke is the chart outline paint, so its colour is saved, switched to the second
            // content colour for the mark, and restored.
            int savedStrokeColor = stroke.getColor();
            stroke.setColor(textPaint2.getColor());
            if (special2 != -1) {
                // The mark is placed by house, not by sign: the offset of special2 from special1
                // around the twelve positions picks the outline. With special1 = 3 and special2 =
                // 1, pos = modulus(-2, 12) = 10, the upper triangle against the right edge.
                int pos = modulus(special2 - special1, 12);
                // A zero eighth value marks a triangle drawn from three points; otherwise all four
                // edges are drawn.
                if (path[pos][7] == 0) {
                    canvas.save();
                    canvas.drawLine(path[pos][0], path[pos][1],
                            path[pos][2], path[pos][3], stroke);
                    canvas.drawLine(path[pos][2], path[pos][3],
                            path[pos][4], path[pos][5], stroke);
                    canvas.drawLine(path[pos][4], path[pos][5],
                            path[pos][0], path[pos][1], stroke);
                    canvas.restore();
                } else {
                    canvas.save();
                    canvas.drawLine(path[pos][0], path[pos][1],
                            path[pos][2], path[pos][3], stroke);
                    canvas.drawLine(path[pos][2], path[pos][3],
                            path[pos][4], path[pos][5], stroke);
                    canvas.drawLine(path[pos][4], path[pos][5],
                            path[pos][6], path[pos][7], stroke);
                    canvas.drawLine(path[pos][6], path[pos][7],
                            path[pos][0], path[pos][1], stroke);
                    canvas.restore();
                }
            }
            stroke.setColor(savedStrokeColor);
        } else {

            // With one array the numbers are red and each house holds only the first content.
            numberPen.setColor(Color.RED);
            // special1 is taken as the 0-based sign of the top house, so zodiacContent1[special1]
            // fills it.
            int topSign = special1;
            String signText = String.valueOf(topSign+1);
            StaticLayout layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 2 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 2 - 2 * getTextHeight(signText, numberPen));
            // Layout 15 centres its lines on the house's middle and alternates them above and
            // below the diamond's widest row; here it fills the whole top diamond.
            makeNorthChartData(15, zodiacContent1[topSign], x1 + boxSize / 2, y1, boxSize, textPaint1);

            // topSign is 0-based, so the second house shows topSign + 2, wrapped into 1..12. For
            // example, topSign = 10 gives 12, and topSign = 11 gives 1.
            signText = String.valueOf((modulus(topSign+2, 12) == 0) ? 12 : modulus(topSign+2, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 - 2 * getTextHeight(signText, numberPen));
            // Layout 14 with x at the left edge centres this content a quarter side in, filling
            // the triangle against the top edge.
            makeNorthChartData(14, zodiacContent1[Integer.valueOf(signText)-1],
                    x1, y1, boxSize, textPaint1);

            // Each following sign is parsed back from the previous label and advanced by one,
            // wrapping 12 to 1, so this chain must stay in house order.
            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 - getTextWidth("12", numberPen) * 1.5f,
                    y1 + boxSize / 4 - getTextHeight(signText, numberPen) / 2f);
            // Layout 7 fills the triangle against the left edge, left-aligned and alternating
            // around its widest row.
            makeNorthChartData(7, zodiacContent1[Integer.valueOf(signText)-1], x1,
                    y1, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 2 - getTextWidth("12", numberPen) * 1.5f,
                    y1 + boxSize / 2 - getTextHeight(signText, numberPen) / 2f);
            makeNorthChartData(15, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize / 4, y1 + boxSize / 4, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 - getTextWidth("12", numberPen) * 1.5f,
                    y1 + boxSize / 4 * 3 - getTextHeight(signText, numberPen) / 2f);
            makeNorthChartData(7, zodiacContent1[Integer.valueOf(signText)-1],
                    x1, y1 + boxSize / 2, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 * 3 + getTextHeight(signText, numberPen));
            makeNorthChartData(13, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize / 4, y1 + boxSize / 4 * 3, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 2 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 2 + getTextHeight(signText, numberPen));
            makeNorthChartData(15, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize / 2, y1 + boxSize / 2, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 * 3 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 * 3 + getTextHeight(signText, numberPen));
            makeNorthChartData(13, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize / 4 * 3, y1 + boxSize / 4 * 3, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 * 3 + getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 * 3 - getTextHeight(signText, numberPen) / 2f);
            // Layout 11 right-aligns its lines against the square's right edge and alternates them
            // around the triangle's widest row.
            makeNorthChartData(11, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize, y1 + boxSize / 2, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 2 + getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 2 - getTextHeight(signText, numberPen) / 2f);
            makeNorthChartData(15, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize / 4 * 3, y1 + boxSize / 4, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 * 3 + getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 - getTextHeight(signText, numberPen) / 2f);
            makeNorthChartData(11, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize, y1, boxSize, textPaint1);

            signText = String.valueOf((modulus(Integer.valueOf(signText)+1, 12) == 0) ? 12 : modulus(Integer.valueOf(signText)+1, 12));
            layout1 = new StaticLayout(signText, numberPen,
                    getTextWidth("12", numberPen), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            printChartData(layout1, x1 + boxSize / 4 * 3 - getTextWidth("12", numberPen) / 2f,
                    y1 + boxSize / 4 - 2 * getTextHeight(signText, numberPen));
            makeNorthChartData(14, zodiacContent1[Integer.valueOf(signText)-1],
                    x1 + boxSize / 2, y1, boxSize, textPaint1);


            int savedStrokeColor = stroke.getColor();
            stroke.setColor(textPaint2.getColor());
            // Here special2 indexes path directly, with no offset from special1; -1 draws nothing.
            if (special2 != -1) {
                if (path[special2][7] == 0) {
                    canvas.save();
                    canvas.drawLine(path[special2][0], path[special2][1],
                            path[special2][2], path[special2][3], stroke);
                    canvas.drawLine(path[special2][2], path[special2][3],
                            path[special2][4], path[special2][5], stroke);
                    canvas.drawLine(path[special2][4], path[special2][5],
                            path[special2][0], path[special2][1], stroke);
                    canvas.restore();
                } else {
                    canvas.save();
                    canvas.drawLine(path[special2][0], path[special2][1],
                            path[special2][2], path[special2][3], stroke);
                    canvas.drawLine(path[special2][2], path[special2][3],
                            path[special2][4], path[special2][5], stroke);
                    canvas.drawLine(path[special2][4], path[special2][5],
                            path[special2][6], path[special2][7], stroke);
                    canvas.drawLine(path[special2][6], path[special2][7],
                            path[special2][0], path[special2][1], stroke);
                    canvas.restore();
                }
            }
            stroke.setColor(savedStrokeColor);
        }
    }

    /**
     * Writes content into one region of the North Indian square in up to five lines. houseNo picks
     * a placement scheme, not a house: 5, 6, 7, 9, 10, 11, 13, 14 and 15 are handled, and any
     * other value draws nothing. Each scheme takes the words that fit the current width from
     * truncateRight, draws them, narrows the width and steps to the next line. Words left over
     * after the fifth line are not drawn.
     */
    protected void makeNorthChartData(int houseNo, String content, float x, float y, float boxWidth, TextPaint pen) {
        // Line height is the glyph height of the whole content, so it varies with the characters
        // in it.
        float lineHeight = getTextHeight(content, pen);
        float width1, diff, newx, newy, centerY;
        // After each truncateRight call, element 0 holds the words still to place and element 1
        // the line to draw now.
        String[] splitString = new String[2];
        int totalLine;

        switch (houseNo) {
            // Layout 5: left edge fixed one dp in from x, lines stacking upward from just above y
            // plus a quarter side, each one line height narrower.
            case 5:
                width1 = boxWidth / 4;
                newx = x + densityPixel1DP;
                newy = y + width1 - lineHeight - 2 * densityPixel1DP;
                diff = width1 - lineHeight;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    StaticLayout layout = new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    // the first line is narrowed by the width of a two-digit number
                    printChartData(totalLine == 0
                            ? new StaticLayout(splitString[1], pen, (int) (diff - getTextWidth("12", pen)),
                            Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
                            : layout, newx, newy);
                    diff -= lineHeight;
                    newy -= (lineHeight + 2 * densityPixel1DP);
                    // Checked after drawing, so the first line is always drawn. The loop stops
                    // when no words remain, when the next line would start above y or more than
                    // half a side below it, or when the width has gone negative.
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 6: left edge fixed one line height in from x, lines stacking downward from y,
            // each narrower by a line height plus 2 dp.
            case 6:
                diff = boxWidth / 4 - lineHeight;
                newx = x + lineHeight;
                newy = y + densityPixel1DP;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    StaticLayout layout = new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

                    // the first line is narrowed by the width of a two-digit number
                    printChartData(totalLine == 0
                            ? new StaticLayout(splitString[1], pen, (int) (diff - getTextWidth("12", pen)),
                            Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
                            : layout, newx, newy);
                    diff -= (2 * densityPixel1DP + lineHeight);
                    newy += (2 * densityPixel1DP + lineHeight);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 7: left-aligned lines with the left edge one dp in from x. The first line is
            // centred on y plus a quarter side and later lines alternate above and below it.
            case 7:
                width1 = boxWidth / 4;
                newx = x + densityPixel1DP;
                centerY = y + width1;
                // Starting half a line up centres the first line on centerY.
                newy = centerY - lineHeight / 2;
                splitString[0] = content;
                diff = width1 - lineHeight - densityPixel1DP;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    StaticLayout layout = new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                    printChartData(layout, newx, newy);
                    diff -= lineHeight;
                    // lines alternate above and below the middle of the house
                    newy = (totalLine % 2 == 0)
                            ? centerY - (totalLine + 2) * lineHeight
                            : centerY + totalLine * lineHeight;
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 9: lines stack upward and shift right by one text height while narrowing by
            // the same amount, so the right edge stays at x. With x = 400, a quarter side of 100
            // and 10 px text, the first line spans 310 to 400 and the second 320 to 400.
            case 9:
                // Every later use doubles it again, so each step is still one full text height.
                lineHeight /= 2;
                width1 = boxWidth / 4;
                newy = y + width1 - lineHeight*2 - 2*densityPixel1DP;
                splitString[0] = content;
                diff = width1-lineHeight*2;
                newx = x - width1 + lineHeight*2;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    StaticLayout layout = new StaticLayout(splitString[1], pen,
                            (int) (diff), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    printChartData(layout, newx, newy);
                    diff -= (lineHeight * 2);
                    newx += (lineHeight*2);
                    newy -= (lineHeight * 2 + 2*densityPixel1DP);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 10: lines stack downward from y and shift right while narrowing by the same
            // step, so the right edge stays at x plus a quarter side.
            case 10:
                diff = boxWidth / 4 - lineHeight;
                newx = x + lineHeight;
                newy = y + densityPixel1DP;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= (2 * densityPixel1DP + lineHeight);
                    newy += (2 * densityPixel1DP + lineHeight);
                    newx += (2 * densityPixel1DP + lineHeight);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 11: right-aligned lines in a box whose right edge stays at x minus one dp
            // while its left edge moves in, alternating above and below y plus a quarter side as
            // layout 7 does.
            case 11:
                width1 = boxWidth / 4;
                diff = width1 - lineHeight - densityPixel1DP;
                centerY = y + width1;
                newy = centerY - lineHeight / 2;
                newx = x - width1 + lineHeight;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, false),
                            newx, newy);
                    newx += lineHeight;
                    diff -= lineHeight;
                    newy = (totalLine % 2 == 0) ? centerY - (totalLine + 2) * lineHeight : centerY + totalLine * lineHeight;
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 13: centred lines stacking upward, each two line heights narrower and shifted
            // one line height right, so every line stays centred on x.
            case 13:
                diff = boxWidth / 2 - lineHeight * 2;
                width1 = boxWidth / 4;
                newx = x - width1 + lineHeight;
                newy = y + width1 - lineHeight - densityPixel1DP * 2;
                // The North-East grid works in fifths instead of quarters: a fifth-side offset and
                // a width of two fifths less two line heights.
                if (chartStyle == NORTH_EAST_INDIAN) {
                    width1 = boxWidth / 5;
                    diff = boxWidth * 2 / 5 - lineHeight * 2;
                    newx = x - width1 + lineHeight;
                    newy = y + width1 - lineHeight - densityPixel1DP * 2;
                }
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= (lineHeight * 2);
                    newx += lineHeight;
                    newy -= (lineHeight + 2 * densityPixel1DP);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 14: the same narrowing as layout 13, but stacking downward from y, with lines
            // centred on x plus a quarter side.
            case 14:
                diff = boxWidth / 2 - lineHeight * 2;
                newx = x + lineHeight;
                newy = y + densityPixel1DP;
                // With newx = x, the centre stays at x plus a fifth side less one line height.
                if (chartStyle == NORTH_EAST_INDIAN) {
                    diff = boxWidth * 2 / 5 - lineHeight * 2;
                    newx = x;
                }
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= (lineHeight * 2);
                    newx += lineHeight;
                    newy += (lineHeight + 2 * densityPixel1DP);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 15: centred on x, starting across the full diamond width and alternating
            // above and below y plus a quarter side.
            case 15:
                width1 = boxWidth / 4;
                centerY = y + width1;
                newy = centerY - lineHeight / 2;
                newx = x - width1 + lineHeight;
                splitString[0] = content;
                // Twice the quarter side less a line height: with a 100 px quarter and 10 px text,
                // the first line is 180 px wide, from x - 90 to x + 90.
                diff = (width1 - lineHeight) * 2;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    StaticLayout layout = new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    printChartData(layout, newx, newy);
                    newx += lineHeight;
                    diff -= (lineHeight * 2);
                    newy = (totalLine % 2 == 0) ? centerY - (totalLine + 2) * lineHeight : centerY + totalLine * lineHeight;
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth/2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Splits the trimmed text into the longest run of leading words that fits and the words left
     * over, returned as {rest, fitted}. Words are rejoined with single spaces, so runs of
     * whitespace collapse.
     */
    protected String[] truncateRight(String text, float width, TextPaint pen) {
        // text must not be null; trim() is called on it before any check. An empty or blank
        // string comes back as {"", ""}.
        text = text.trim();
        // The available width is divided by densityPixel1DP before comparing, so a caller's 90 px
        // at 3 px per dp allows only 30 px of measured text. Text that already fits comes back
        // whole, with nothing left.
        if (getTextWidth(text, pen) < (width / densityPixel1DP)) {
            return new String[]{"", text};
        }
        String[] parts = {"", ""};
        int wordCount = text.split("\\s+").length;
        String[] words = text.split("\\s+");
        // Tries all words, then one fewer, down to one; the first prefix that fits wins. If even
        // the first word alone is too wide, the loop ends at j = 1 and returns that word anyway,
        // so each call consumes at least one word. If "Sun Moon Mars" fits only two words, the
        // result is {"Mars", "Sun Moon"}.
        for (int j = wordCount; j > 0; j--) {
            parts[1] = "";
            for (int i = 0; i < j; i++) {
                parts[1] += (" " + words[i].trim());
            }
            parts[0] = "";
            parts[1] = parts[1].trim();
            for (int i = j; i < wordCount; i++) {
                parts[0] += (" " + words[i]);
            }
            parts[0] = parts[0].trim();
            if ((width / densityPixel1DP) >= getTextWidth(parts[1], pen))
                break;
        }

        return parts;
    }

    /**
     * Draws a copy of the layout with its top-left at (x1, y1); save and restore keep the
     * translation from reaching later drawing.
     */
    protected void printChartData(StaticLayout layout, float x1, float y1) {
        canvas.save();
        canvas.translate(x1, y1);
        // The copy keeps the text, paint, width, alignment and spacing of the layout passed in,
        // with includePad false.
        StaticLayout staticLayout = new StaticLayout(layout.getText(), layout.getPaint(),
                layout.getWidth(), layout.getAlignment(), layout.getSpacingMultiplier(),
                layout.getSpacingAdd(), false);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * North-East counterpart of makeNorthChartData, working in fifths of the side. Values 2, 4, 16
     * and 32 draw the whole content as one wrapped block centred vertically in a rectangular cell.
     * Values 5, 6, 7, 9, 10 and 11 place it line by line for up to six lines, and 13 and 14 for up
     * to five. Any other value draws nothing.
     */
    protected void makeNorthEastChartData(int houseNo, String content, float x, float y, float boxWidth, TextPaint pen) {
        float lineHeight = getTextHeight(content, pen);
        float width1, diff, newx, newy, centerY, margin;
        String[] splitString = new String[2];
        int totalLine;
        StaticLayout layout;

        switch (houseNo) {
            // Layout 2: a cell one fifth square, left-aligned, with an 8 dp top margin. With a 500
            // px side and 2 px per dp the cell is 100 px, the block's middle sits 16 + 42 = 58 px
            // down, and two 10 px lines start 48 px down.
            case 2:
                width1 = boxWidth / 5;
                layout = new StaticLayout(content, pen, (int) (width1 - densityPixel1DP),
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                margin = 8 * densityPixel1DP;
                printChartData(layout, x + densityPixel1DP,
                        y + margin + (width1 - margin) / 2 - lineHeight / 2 * layout.getLineCount());
                break;
            // Layout 16: a cell one fifth wide and two fifths tall, with centred text and the same
            // 8 dp top margin.
            case 16:
                width1 = boxWidth / 5 - densityPixel1DP;
                layout = new StaticLayout(content, pen, (int) width1,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                margin = 8 * densityPixel1DP;
                printChartData(layout, x + densityPixel1DP,
                        y + margin + (boxWidth * 2 / 5 - margin) / 2 - lineHeight / 2 * layout.getLineCount());
                break;
            // Layout 32: a cell two fifths wide and one fifth tall, with centred text and a 1 dp
            // margin.
            case 32:
                width1 = boxWidth * 2 / 5 - densityPixel1DP;
                layout = new StaticLayout(content, pen, (int) width1,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                printChartData(layout, x + densityPixel1DP,
                        y + densityPixel1DP + (boxWidth / 5 - densityPixel1DP) / 2
                                - lineHeight / 2 * layout.getLineCount());
                break;
            // Layout 4: like layout 2 but with only a 1 dp top margin.
            case 4:
                width1 = boxWidth / 5;
                layout = new StaticLayout(content, pen, (int) (width1 - densityPixel1DP),
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                printChartData(layout, x + densityPixel1DP,
                        y + densityPixel1DP + (width1 - densityPixel1DP) / 2
                                - lineHeight / 2 * layout.getLineCount());
                break;
            // Layout 5: left edge fixed at x plus one dp, lines stacking upward from the bottom of
            // a cell two fifths tall, each one line height narrower and 5 dp apart.
            case 5:
                width1 = boxWidth * 2 / 5;
                newx = x + densityPixel1DP;
                newy = y + width1 - lineHeight - 5 * densityPixel1DP;
                diff = width1 - lineHeight * 1;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 6; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= lineHeight;
                    newy -= (5 * densityPixel1DP + lineHeight);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 6: left edge fixed at x plus one dp, lines stacking downward from y, each a
            // line height narrower.
            case 6:
                diff = boxWidth * 2 / 5 - lineHeight;
                newx = x + densityPixel1DP;
                newy = y + densityPixel1DP;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 6; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) (diff), Layout.Alignment.ALIGN_CENTER, 0f, 0f, false), newx, newy);
                    diff -= (lineHeight);
                    newy += (2 * densityPixel1DP + lineHeight);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 7: left-aligned lines one fifth wide starting at x plus one dp. The first
            // line's top is on y plus a fifth side, and the rest alternate above and below it.
            case 7:
                width1 = boxWidth / 5;
                diff = width1;
                newx = x + densityPixel1DP;
                centerY = y + width1;
                newy = centerY;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 6; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false), newx, newy);
                    // lines alternate above and below the middle of the house
                    if(totalLine%2 == 0) {
                        diff -= lineHeight;
                        newy = centerY - (totalLine * 0.625f + 1.25f) * lineHeight;
                    }else{
                        newy = centerY + ((totalLine-1) * 0.625f + 1.25f) * lineHeight;
                    }

                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 9: right edge fixed at x, lines stacking upward from the bottom of a cell two
            // fifths tall while the left edge moves in one line height per line.
            case 9:
                width1 = boxWidth * 2 / 5;
                newy = y + width1 - lineHeight - 5 * densityPixel1DP;
                splitString[0] = content;
                diff = width1 - lineHeight * 1;
                newx = x - width1 + lineHeight;
                for (totalLine = 0; totalLine < 6; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) (diff), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= (lineHeight * 1);
                    newx += (lineHeight * 1);
                    newy -= (2 * densityPixel1DP + lineHeight);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 10: lines stacking downward from y with the right edge fixed at x plus two
            // fifths, while the left edge moves in one line height per line.
            case 10:
                newx = x + densityPixel1DP + lineHeight;
                newy = y + densityPixel1DP;
                splitString[0] = content;
                diff = boxWidth * 2 / 5 - lineHeight - densityPixel1DP;
                for (totalLine = 0; totalLine < 6; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -=lineHeight;
                    newx += (lineHeight);
                    newy += (2 * densityPixel1DP + lineHeight);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 11: right-aligned lines whose right edge stays at x minus one dp. They
            // alternate around y plus a fifth side as layout 7 does, and the left edge moves in on
            // upward steps only.
            case 11:
                width1 = boxWidth / 5;
                diff = width1 - densityPixel1DP;
                centerY = y + width1;
                newy = centerY;
                newx = x - width1;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 6; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, false),
                            newx, newy);
                    if(totalLine%2 == 0) {
                        diff -= lineHeight;
                        newx += lineHeight;
                        newy = centerY - (totalLine * 0.625f + 1.25f) * lineHeight;
                    }else{
                        newy = centerY + ((totalLine-1) * 0.625f + 1.25f) * lineHeight;
                    }

                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 13: centred on x, stacking upward from a fifth side below y, each line two
            // line heights narrower.
            case 13:
                diff = boxWidth * 2 / 5 - lineHeight * 2;
                width1 = boxWidth / 5;
                newx = x - width1 + lineHeight;
                newy = y + width1 - lineHeight - densityPixel1DP * 2;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= (lineHeight * 2);
                    newx += (lineHeight);
                    newy -= (lineHeight + 2 * densityPixel1DP);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
            // Layout 14: stacking downward from y, centred on x plus a fifth side.
            case 14:
                diff = boxWidth * 2 / 5 - lineHeight * 2;
                newx = x + lineHeight;
                newy = y + densityPixel1DP;
                splitString[0] = content;
                for (totalLine = 0; totalLine < 5; totalLine++) {
                    splitString = truncateRight(splitString[0], diff, pen);
                    printChartData(new StaticLayout(splitString[1], pen,
                            (int) diff, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), newx, newy);
                    diff -= (lineHeight * 2);
                    newx += (lineHeight);
                    newy += (lineHeight + 2 * densityPixel1DP);
                    if (splitString[0].isEmpty() || y > newy || y + boxWidth / 2 < newy || diff < 0) {
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Draws the title, then a square cut by lines at two and three fifths of each side, with a
     * diagonal through each corner cell. It then fills the twelve houses counterclockwise from the
     * top middle cell and draws the marks.
     */
    protected void drawNorthEastern() {
        canvas.save();
        StaticLayout titleLayout = new StaticLayout(title, titlePen, (int) width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, false);
        canvas.translate(10 * densityPixel1DP, top);
        titleLayout.draw(canvas);
        canvas.restore();

        // Same title offset and square centring as drawNorthIndian.
        float y1 = top + getTextHeight(title, titlePen) * titleLayout.getLineCount() + 5 * densityPixel1DP;
        float boxSize = width - (getTextHeight(title, titlePen) * titleLayout.getLineCount() + 5 * densityPixel1DP);
        float x1 = left + (width - boxSize) / 2;

        // width1 and width3 are the cut lines at two and three fifths; width2 is a 4 dp step that
        // sizes the marks.
        float width1 = boxSize * 2 / 5;
        float width3 = boxSize * 3 / 5;
        float width2 = densityPixel1DP * 4;
        // x2 and y2 are the square's right and bottom edges.
        float x2 = x1 + boxSize, y2 = y1 + boxSize;

        // two short diagonal strokes in a corner of each house (wider set)
        float[][] path = new float[12][];
        // Each entry holds two segments, points 0 to 3 and points 4 to 7, cutting across one house
        // corner 6 and 7 steps in, that is 24 dp and 28 dp.
        path[0] = new float[]{x1 + width1 + width2 * 6, y1, x1 + width1, y1 + width2 * 6,
                x1 + width1 + width2 * 7, y1, x1 + width1, y1 + width2 * 7};
        path[1] = new float[]{x1 + width1 - width2 * 6, y1, x1 + width1, y1 + width2 * 6,
                x1 + width1 - width2 * 7, y1, x1 + width1, y1 + width2 * 7};
        path[2] = new float[]{x1, y1 + width1 - width2 * 6, x1 + width2 * 6, y1 + width1,
                x1, y1 + width1 - width2 * 7, x1 + width2 * 7, y1 + width1};
        path[3] = new float[]{x1 + width2 * 6, y1 + width1, x1, y1 + width1 + width2 * 6,
                x1 + width2 * 7, y1 + width1, x1, y1 + width1 + width2 * 7};
        path[4] = new float[]{x1, y1 + width3 + width2 * 6, x1 + width2 * 6, y1 + width3,
                x1, y1 + width3 + width2 * 7, x1 + width2 * 7, y1 + width3};
        path[5] = new float[]{x1 + width1 - width2 * 6, y2, x1 + width1, y2 - width2 * 6,
                x1 + width1 - width2 * 7, y2, x1 + width1, y2 - width2 * 7};
        path[6] = new float[]{x1 + width1, y1 + width3 + width2 * 6, x1 + width1 + width2 * 6, y1 + width3,
                x1 + width1, y1 + width3 + width2 * 7, x1 + width1 + width2 * 7, y1 + width3};
        path[7] = new float[]{x1 + width3, y2 - width2 * 6, x1 + width3 + width2 * 6, y2,
                x1 + width3, y2 - width2 * 7, x1 + width3 + width2 * 7, y2};
        path[8] = new float[]{x2 - width2 * 6, y1 + width3, x2, y1 + width3 + width2 * 6,
                x2 - width2 * 7, y1 + width3, x2, y1 + width3 + width2 * 7};
        path[9] = new float[]{x1 + width3 + width2 * 6, y1 + width1, x1 + width3, y1 + width1 + width2 * 6,
                x1 + width3 + width2 * 7, y1 + width1, x1 + width3, y1 + width1 + width2 * 7};
        path[10] = new float[]{x2 - width2 * 6, y1 + width1, x2, y1 + width1 - width2 * 6,
                x2 - width2 * 7, y1 + width1, x2, y1 + width1 - width2 * 7};
        path[11] = new float[]{x1 + width3, y1 + width2 * 6, x1 + width3 + width2 * 6, y1,
                x1 + width3, y1 + width2 * 7, x1 + width3 + width2 * 7, y1};

        // same corner strokes, closer to the corner
        float[][] actualPath = new float[12][];
        // These cut 3 and 4 steps in, 12 dp and 16 dp, so special1's mark from this table and
        // special2's from path sit side by side in the same corner.
        actualPath[0] = new float[]{x1 + width1 + width2 * 3, y1, x1 + width1, y1 + width2 * 3,
                x1 + width1 + width2 * 4, y1, x1 + width1, y1 + width2 * 4};
        actualPath[1] = new float[]{x1 + width1 - width2 * 3, y1, x1 + width1, y1 + width2 * 3,
                x1 + width1 - width2 * 4, y1, x1 + width1, y1 + width2 * 4};
        actualPath[2] = new float[]{x1, y1 + width1 - width2 * 3, x1 + width2 * 3, y1 + width1,
                x1, y1 + width1 - width2 * 4, x1 + width2 * 4, y1 + width1};
        actualPath[3] = new float[]{x1 + width2 * 3, y1 + width1, x1, y1 + width1 + width2 * 3,
                x1 + width2 * 4, y1 + width1, x1, y1 + width1 + width2 * 4};
        actualPath[4] = new float[]{x1, y1 + width3 + width2 * 3, x1 + width2 * 3, y1 + width3,
                x1, y1 + width3 + width2 * 4, x1 + width2 * 4, y1 + width3};
        actualPath[5] = new float[]{x1 + width1 - width2 * 3, y2, x1 + width1, y2 - width2 * 3,
                x1 + width1 - width2 * 4, y2, x1 + width1, y2 - width2 * 4};
        actualPath[6] = new float[]{x1 + width1, y1 + width3 + width2 * 3, x1 + width1 + width2 * 3, y1 + width3,
                x1 + width1, y1 + width3 + width2 * 4, x1 + width1 + width2 * 4, y1 + width3};
        actualPath[7] = new float[]{x1 + width3, y2 - width2 * 3, x1 + width3 + width2 * 3, y2,
                x1 + width3, y2 - width2 * 4, x1 + width3 + width2 * 4, y2};
        actualPath[8] = new float[]{x2 - width2 * 3, y1 + width3, x2, y1 + width3 + width2 * 3,
                x2 - width2 * 4, y1 + width3, x2, y1 + width3 + width2 * 4};
        actualPath[9] = new float[]{x1 + width3 + width2 * 3, y1 + width1, x1 + width3, y1 + width1 + width2 * 3,
                x1 + width3 + width2 * 4, y1 + width1, x1 + width3, y1 + width1 + width2 * 4};
        actualPath[10] = new float[]{x2 - width2 * 3, y1 + width1, x2, y1 + width1 - width2 * 3,
                x2 - width2 * 4, y1 + width1, x2, y1 + width1 - width2 * 4};
        actualPath[11] = new float[]{x1 + width3, y1 + width2 * 3, x1 + width3 + width2 * 3, y1,
                x1 + width3, y1 + width2 * 4, x1 + width3 + width2 * 4, y1};


        // Outer square and the four cut lines, giving a three-by-three grid whose columns and rows
        // are two, one and two fifths wide.
        canvas.drawRect(x1, y1, x1 + boxSize, y1 + boxSize, stroke);
        canvas.drawLine(x1 + width1, y1, x1 + width1, y1 + boxSize, stroke);
        canvas.drawLine(x1 + boxSize - width1, y1, x1 + boxSize - width1, y1 + boxSize, stroke);
        canvas.drawLine(x1, y1 + width1, x1 + boxSize, y1 + width1, stroke);
        canvas.drawLine(x1, y1 + boxSize - width1, x1 + boxSize, y1 + boxSize - width1, stroke);

        // One diagonal per corner cell splits it into two triangular houses.
        canvas.drawLine(x1, y1, x1 + width1, y1 + width1, stroke);
        canvas.drawLine(x1 + width1, y1 + boxSize - width1, x1, y1 + boxSize, stroke);
        canvas.drawLine(x1 + boxSize, y1, x1 + boxSize - width1, y1 + width1, stroke);
        canvas.drawLine(x1 + boxSize - width1, y1 + boxSize - width1, x1 + boxSize, y1 + boxSize, stroke);

        // With two arrays each house gets both contents, and a mark is drawn only when its style
        // is true. special1 and special2 then index the mark tables directly, with no check for
        // -1.
        if (zodiacContent2 != null) {
            // The top middle cell is two fifths tall, so the first content takes its upper fifth
            // and the second its lower fifth.
            makeNorthEastChartData(2, zodiacContent1[0],
                    x1 + width1, y1, boxSize, textPaint1);
            makeNorthEastChartData(2, zodiacContent2[0],
                    x1 + width1, y1 + boxSize / 5, boxSize, textPaint2);

            makeNorthEastChartData(14, zodiacContent1[1],
                    x1, y1, boxSize, textPaint1);
            makeNorthEastChartData(11, zodiacContent2[1],
                    x1 + width1, y1, boxSize, textPaint2);

            makeNorthEastChartData(7, zodiacContent1[2],
                    x1, y1, boxSize, textPaint1);
            makeNorthEastChartData(13, zodiacContent2[2],
                    x1 + boxSize / 5, y1 + boxSize / 5, boxSize, textPaint2);

            makeNorthEastChartData(4, zodiacContent1[3],
                    x1, y1 + width1, boxSize, textPaint1);
            makeNorthEastChartData(4, zodiacContent2[3],
                    x1 + boxSize / 5, y1 + width1, boxSize, textPaint2);

            makeNorthEastChartData(7, zodiacContent1[4],
                    x1, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(14, zodiacContent2[4],
                    x1, y1 + width3, boxSize, textPaint2);

            makeNorthEastChartData(13, zodiacContent1[5],
                    x1 + boxSize / 5, y1 + boxSize * 4 / 5, boxSize, textPaint1);
            makeNorthEastChartData(11, zodiacContent2[5],
                    x1 + width1, y1 + width3, boxSize, textPaint2);

            makeNorthEastChartData(2, zodiacContent1[6],
                    x1 + width1, y1 + boxSize * 4 / 5, boxSize, textPaint1);
            makeNorthEastChartData(2, zodiacContent2[6],
                    x1 + width1, y1 + width3, boxSize, textPaint2);

            makeNorthEastChartData(13, zodiacContent1[7],
                    x1 + boxSize * 4 / 5, y1 + boxSize * 4 / 5, boxSize, textPaint1);
            makeNorthEastChartData(7, zodiacContent2[7],
                    x1 + width3, y1 + width3, boxSize, textPaint2);

            makeNorthEastChartData(11, zodiacContent1[8],
                    x2, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(14, zodiacContent2[8],
                    x1 + width3, y1 + width3, boxSize, textPaint2);

            makeNorthEastChartData(4, zodiacContent1[9],
                    x1 + boxSize * 4 / 5, y1 + width1, boxSize, textPaint1);
            makeNorthEastChartData(4, zodiacContent2[9],
                    x1 + width3, y1 + width1, boxSize, textPaint2);

            makeNorthEastChartData(11, zodiacContent1[10],
                    x2, y1, boxSize, textPaint1);
            makeNorthEastChartData(13, zodiacContent2[10],
                    x1 + boxSize * 4 / 5, y1 + boxSize / 5, boxSize, textPaint2);

            makeNorthEastChartData(14, zodiacContent1[11],
                    x1 + width3, y1, boxSize, textPaint1);
            makeNorthEastChartData(7, zodiacContent2[11],
                    x1 + width3, y1, boxSize, textPaint2);

            // Mark paints are 2 dp anti-aliased strokes, one in each content colour.
            Paint paint = new Paint();
            paint.setColor(textPaint1.getColor());
            paint.setStrokeWidth(densityPixel1DP * 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            Paint paint1 = new Paint();
            paint1.setColor(textPaint2.getColor());
            paint1.setStrokeWidth(densityPixel1DP * 2);
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setAntiAlias(true);

            if (style1) {
                canvas.drawLine(actualPath[special1][0], actualPath[special1][1],
                        actualPath[special1][2], actualPath[special1][3], paint);
                canvas.drawLine(actualPath[special1][4], actualPath[special1][5],
                        actualPath[special1][6], actualPath[special1][7], paint);
            }
            if (style2) {
                canvas.drawLine(path[special2][0], path[special2][1],
                        path[special2][2], path[special2][3], paint1);
                canvas.drawLine(path[special2][4], path[special2][5],
                        path[special2][6], path[special2][7], paint1);
            }
        } else {
            // outline of each house; a zero last point marks a triangle
            float[][] housePath = {
                    {x1 + width1, y1, x1 + width1, y1 + width1, x1 + width3, y1 + width1, x1 + width3, y1},
                    {x1, y1, x1 + width1, y1 + width1, x1 + width1, y1, 0, 0},
                    {x1, y1, x1 + width1, y1 + width1, x1, y1 + width1, 0, 0},
                    {x1, y1 + width1, x1, y1 + width3, x1 + width1, y1 + width3, x1 + width1, y1 + width1},
                    {x1, y1 + width3, x1 + width1, y2, x1 + width1, y1 + width3, 0, 0},
                    {x1, y1 + width3, x1 + width1, y2, x1, y2, 0, 0},
                    {x1 + width1, y1 + width3, x1 + width1, y2, x1 + width3, y2, x1 + width3, y1 + width3},
                    {x1 + width3, y1 + width3, x2, y2, x2, y1 + width3, 0, 0},
                    {x1 + width3, y1 + width3, x2, y2, x1 + width3, y2, 0, 0},
                    {x1 + width3, y1 + width1, x1 + width3, y1 + width3, x2, y1 + width3, x2, y1 + width1},
                    {x1 + width3, y1, x2, y1 + width1, x2, y1, 0, 0},
                    {x1 + width3, y1, x2, y1 + width1, x1 + width3, y1 + width1, 0, 0}};

            // Layouts 16 and 32 fill the tall top and bottom cells and the wide side cells. The
            // corner triangles use the line-by-line layouts: layout 10 for index 1 in the top-left
            // corner's upper triangle and layout 5 for index 2 below it.
            makeNorthEastChartData(16, zodiacContent1[0], x1 + width1, y1, boxSize, textPaint1);
            makeNorthEastChartData(10, zodiacContent1[1], x1, y1, boxSize, textPaint1);
            makeNorthEastChartData(5, zodiacContent1[2], x1, y1, boxSize, textPaint1);
            makeNorthEastChartData(32, zodiacContent1[3], x1, y1 + width1, boxSize, textPaint1);
            makeNorthEastChartData(6, zodiacContent1[4], x1, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(9, zodiacContent1[5], x1 + width1, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(16, zodiacContent1[6], x1 + width1, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(5, zodiacContent1[7], x1 + width3, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(10, zodiacContent1[8], x1 + width3, y1 + width3, boxSize, textPaint1);
            makeNorthEastChartData(32, zodiacContent1[9], x1 + width3, y1 + width1, boxSize, textPaint1);
            makeNorthEastChartData(9, zodiacContent1[10], x2, y1, boxSize, textPaint1);
            makeNorthEastChartData(6, zodiacContent1[11], x1 + width3, y1, boxSize, textPaint1);

            Paint paint = new Paint();
            paint.setColor(textPaint1.getColor());
            paint.setStrokeWidth(densityPixel1DP * 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            // With one array special1 is always marked, with corner strokes or, for BOX, with the
            // outline from housePath, and it is not checked against -1.
            if (style1) {
                canvas.drawLine(actualPath[special1][0], actualPath[special1][1],
                        actualPath[special1][2], actualPath[special1][3], paint);
                canvas.drawLine(actualPath[special1][4], actualPath[special1][5],
                        actualPath[special1][6], actualPath[special1][7], paint);
            } else {
                float[] p = housePath[special1];
                if (p[7] == 0) {
                    canvas.save();
                    canvas.drawLine(p[0], p[1], p[2], p[3], paint);
                    canvas.drawLine(p[2], p[3], p[4], p[5], paint);
                    canvas.drawLine(p[4], p[5], p[0], p[1], paint);
                    canvas.restore();
                } else {
                    canvas.save();
                    canvas.drawLine(p[0], p[1], p[2], p[3], paint);
                    canvas.drawLine(p[2], p[3], p[4], p[5], paint);
                    canvas.drawLine(p[4], p[5], p[6], p[7], paint);
                    canvas.drawLine(p[6], p[7], p[0], p[1], paint);
                    canvas.restore();
                }
            }
            // special2 may be -1 to skip its mark; both marks use textPaint1's colour in this
            // branch.
            if (special2 != -1) {
                if (style2) {
                    canvas.drawLine(path[special2][0], path[special2][1],
                            path[special2][2], path[special2][3], paint);
                    canvas.drawLine(path[special2][4], path[special2][5],
                            path[special2][6], path[special2][7], paint);
                } else {
                    float[] p = housePath[special2];
                    if (p[7] == 0) {
                        canvas.save();
                        canvas.drawLine(p[0], p[1], p[2], p[3], paint);
                        canvas.drawLine(p[2], p[3], p[4], p[5], paint);
                        canvas.drawLine(p[4], p[5], p[0], p[1], paint);
                        canvas.restore();
                    } else {
                        canvas.save();
                        canvas.drawLine(p[0], p[1], p[2], p[3], paint);
                        canvas.drawLine(p[2], p[3], p[4], p[5], paint);
                        canvas.drawLine(p[4], p[5], p[6], p[7], paint);
                        canvas.drawLine(p[6], p[7], p[0], p[1], paint);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Draws tableData as bordered cells starting at tableTop, in one of three arrangements. With
     * one content array and more than two columns it is a full-width grid; with one array and at
     * most two columns, two side-by-side two-column halves; with a second array, two halves of
     * double-height rows. The border colour and textPaint2's typeface are switched for the table
     * and restored on both exits.
     */
    protected void drawTable(float tableTop) {
        int savedStrokeColor;

        // textPaint2 belongs to the caller, so its typeface is saved here and put back before
        // returning.
        Typeface defaultTypeface = textPaint2.getTypeface();
        textPaint2.setTypeface(Typeface.DEFAULT);


        savedStrokeColor = stroke.getColor();
        stroke.setColor(Color.MAGENTA);

        if (zodiacContent2 == null) {
            // The first row decides the arrangement, so tableData must hold at least one row.
            if (tableData[0].length > 2) {
                // Column widths fill the screen width less a left margin on each side.
                float[] w = getTableColumnWidth(textPaint1, screenWidth - left * 2,
                        tableData[0].length, tableData);


                float tLeft = left, tTop = tableTop;
                for (int i = 0; i < tableData.length; i++) {
                    for (int j = 0; j < tableData[i].length; j++) {
                        // Each cell is tableHeight tall; its coordinates are truncated to whole
                        // pixels.
                        Rect r = new Rect((int) tLeft, (int) tTop, (int) (tLeft + w[j]),
                                (int) (tTop + tableHeight));
                        // The layout only supplies text and paint; drawText draws the whole string
                        // on one line, so long text is not wrapped.
                        StaticLayout l = new StaticLayout(tableData[i][j], textPaint1,
                                (int) w[j], Layout.Alignment.ALIGN_CENTER, 0.0f, 0.0f, false);
                        canvas.drawRect(r, stroke);
                        canvas.save();
                        // The vertical offset is applied twice, once by translate and once as the
                        // baseline, so the baseline sits at tTop + tableHeight - h; a 40 px row
                        // with 10 px text puts it 30 px below the row top. getLineStart(0) is a
                        // character offset, 0 for the first line, so text starts 2 dp in.
                        canvas.translate(tLeft, tableHeight / 2 + tTop -
                                getTextHeight(tableData[i][j], textPaint1) / 2f);
                        canvas.drawText(l.getText().toString(), l.getLineStart(0) + 2 * densityPixel1DP,
                                tableHeight / 2 -
                                        getTextHeight(tableData[i][j], textPaint1) / 2f,
                                l.getPaint());
                        canvas.restore();

                        tLeft += w[j];
                    }
                    // The next row starts back at the left margin.
                    tLeft = left;
                    tTop += tableHeight;
                }

                stroke.setColor(savedStrokeColor);
                textPaint2.setTypeface(defaultTypeface);
                return;
            }
        }

        // Rows 0 to 5 go in the left half and later rows in the right half; each half is half the
        // margin-reduced width less 5 dp.
        if(zodiacContent2 == null) {
            float[] w = getTableColumnWidth(textPaint1, (screenWidth - left * 2 - 5*densityPixel1DP) / 2,
                    2, tableData);
            float tLeft = left, tTop = tableTop;
            for (int i = 0; i < tableData.length; i++) {
                Rect r = new Rect((int) tLeft, (int) tTop, (int) (tLeft + w[0]),
                        (int) (tTop + tableHeight));
                StaticLayout l = new StaticLayout(tableData[i][0], textPaint1,
                        (int) w[0], Layout.Alignment.ALIGN_CENTER, 0.0f, 0.0f, false);
                canvas.drawRect(r, stroke);
                canvas.save();
                canvas.translate(tLeft, tableHeight / 2 + tTop -
                        getTextHeight(tableData[i][0], textPaint1) / 2f);
                canvas.drawText(l.getText().toString(), l.getLineStart(0) + 2 * densityPixel1DP,
                        tableHeight / 2 -
                                getTextHeight(tableData[i][0], textPaint1) / 2f,
                        l.getPaint());
                canvas.restore();

                // The second column's cell starts where the first one ends.
                r.set((int) (tLeft + w[0]), (int) (tTop), (int) (tLeft + w[0] + w[1]),
                        (int) (tTop + tableHeight));
                l = new StaticLayout(tableData[i][1], textPaint1,
                        (int) w[1], Layout.Alignment.ALIGN_CENTER, 0.0f, 0.0f, false);
                canvas.drawRect(r, stroke);

                canvas.save();
                canvas.translate(tLeft + w[0], tableHeight / 2 + tTop -
                        getTextHeight(tableData[i][1], textPaint1) / 2f);
                canvas.drawText(l.getText().toString(), l.getLineStart(0) + 2 * densityPixel1DP,
                        tableHeight / 2 -
                                getTextHeight(tableData[i][1], textPaint1) / 2f,
                        l.getPaint());
                canvas.restore();

                tTop += tableHeight;
                // After the sixth row the column moves right by both widths plus a 2 dp gap and
                // returns to the top; rows past the twelfth keep going down the right half.
                if (i == 5) {
                    tLeft += w[0] + w[1] + 2 * densityPixel1DP;
                    tTop = tableTop;
                }
            }
        }else{
            // With a second array each row is two tableHeights tall. Column 0 spans both, and the
            // right column holds tableData[i][1] above in textPaint1 and tableData[i][2] below in
            // textPaint2, so every row needs three entries.
            float[] w = getTableColumnWidth(textPaint1, (screenWidth - left * 2 - 5*densityPixel1DP) / 2,
                    2, tableData);
            float tLeft = left, tTop = tableTop;
            for (int i = 0; i < tableData.length; i++) {
                Rect r = new Rect((int) tLeft, (int) tTop,
                        (int) (tLeft + w[0]),
                        (int) (tTop + tableHeight*2));
                StaticLayout l = new StaticLayout(tableData[i][0], textPaint1,
                        (int) w[0], Layout.Alignment.ALIGN_CENTER, 0.0f, 0.0f, false);
                canvas.drawRect(r, stroke);
                canvas.save();
                // Column 0 is centred on the double height by using tableHeight where
                // single-height rows use half of it.
                canvas.translate(tLeft, tableHeight + tTop -
                        getTextHeight(tableData[i][0], textPaint1) / 2f);
                canvas.drawText(l.getText().toString(), l.getLineStart(0) + 2 * densityPixel1DP,
                        tableHeight -
                                getTextHeight(tableData[i][0], textPaint1) / 2f,
                        l.getPaint());
                canvas.restore();

                r.set((int) (tLeft + w[0]), (int) (tTop), (int) (tLeft + w[0] + w[1]),
                        (int) (tTop + tableHeight));
                l = new StaticLayout(tableData[i][1], textPaint1,
                        (int) w[1], Layout.Alignment.ALIGN_CENTER, 0.0f, 0.0f, false);
                canvas.drawRect(r, stroke);
                canvas.save();
                canvas.translate(tLeft + w[0], tableHeight / 2 + tTop -
                        getTextHeight(tableData[i][1], textPaint1) / 2f);
                canvas.drawText(l.getText().toString(), l.getLineStart(0) + 2 * densityPixel1DP,
                        tableHeight / 2 -
                                getTextHeight(tableData[i][1], textPaint1) / 2f,
                        l.getPaint());
                canvas.restore();

                r.set((int) (tLeft + w[0]), (int) (tTop + tableHeight),
                        (int) (tLeft + w[0] + w[1]),
                        (int) (tTop + tableHeight*2));
                l = new StaticLayout(tableData[i][2], textPaint2,
                        (int) w[1], Layout.Alignment.ALIGN_CENTER, 0.0f, 0.0f, false);
                canvas.drawRect(r, stroke);

                canvas.save();
                // The lower cell starts one tableHeight down, then gets the same doubled half-row
                // offset as the upper cell.
                canvas.translate(tLeft + w[0], tableHeight + tTop +
                        tableHeight/2
                        - getTextHeight(tableData[i][2], textPaint2) / 2f);
                canvas.drawText(l.getText().toString(), l.getLineStart(0) + 2 * densityPixel1DP,
                        tableHeight / 2 -
                                getTextHeight(tableData[i][2], textPaint2) / 2f,
                        l.getPaint());
                canvas.restore();

                tTop += 2 * tableHeight;
                // Same split after the sixth row as above, but with a 5 dp gap.
                if (i == 5) {
                    tLeft += w[0] + w[1] + 5 * densityPixel1DP;
                    tTop = tableTop;
                }
            }
        }

        // Reached only by the two-column arrangements; the wide grid restores these before its
        // early return.
        stroke.setColor(savedStrokeColor);
        textPaint2.setTypeface(defaultTypeface);
    }

    /**
     * Sizes each column to its widest entry. If the sum is under width, the spare width is shared
     * evenly: entries 60 and 100 wide in a width of 200 give 80 and 120. When the sum meets or
     * exceeds width, the natural widths are kept. Every row must have at least columnCount
     * entries.
     */
    private float[] getTableColumnWidth(TextPaint pen, float width, int columnCount, String[][] text) {
        float columnWidth[] = new float[columnCount];
        float totalWidth = 0;
        int i;
        for (i = 0; i < columnCount; i++) {
            float entryWidth;
            // Starts from row 0 and compares each later row against it.
            columnWidth[i] = getTextWidth(text[0][i], pen);
            for (int j = 1; j < text.length; j++) {
                entryWidth = getTextWidth(text[j][i], pen);
                if (columnWidth[i] < entryWidth) {
                    columnWidth[i] = entryWidth;
                }
            }
        }
        for (i = 0; i < columnCount; i++) {
            totalWidth += columnWidth[i];
        }

        if (width > totalWidth) {
            float emptySpace = (width - totalWidth) / columnCount;
            for (i = 0; i < columnCount; i++) {
                columnWidth[i] += emptySpace;
            }
        }
        return columnWidth;
    }

    /**
     * Saves the scalar settings in a Bundle alongside the parent state. The title, content arrays,
     * table data and paints are not saved, so a view rebuilt from this state still needs setData
     * and setStatistics before it draws.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        Bundle dataBundle = new Bundle();

        dataBundle.putInt("chartStyle", chartStyle);
        dataBundle.putInt("special1", special1);
        dataBundle.putInt("special2", special2);
        dataBundle.putBoolean("style2", style2);
        dataBundle.putBoolean("style1", style1);
        dataBundle.putBoolean("printTable", printTable);
        dataBundle.putFloat("top", top);
        dataBundle.putFloat("left", left);
        dataBundle.putFloat("width", width);
        dataBundle.putFloat("densityPixel1DP", densityPixel1DP);
        dataBundle.putFloat("tableHeight", tableHeight);
        dataBundle.putFloat("screenWidth", screenWidth);

        return new chartPlot_V2.SavedState(superState, dataBundle);

    }

    /**
     * Expects the SavedState built by onSaveInstanceState; any other Parcelable fails the cast.
     * The parent's part is handed to super, as View requires.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        chartPlot_V2.SavedState ss = (chartPlot_V2.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Bundle getters return 0 or false for a missing key, so an incomplete bundle restores
        // those defaults.
        Bundle dataBundle = ss.dataBundle;
        chartStyle = dataBundle.getInt("chartStyle");
        special1 = dataBundle.getInt("special1");
        special2 = dataBundle.getInt("special2");
        style2 = dataBundle.getBoolean("style2");
        style1 = dataBundle.getBoolean("style1");
        printTable = dataBundle.getBoolean("printTable");
        top = dataBundle.getFloat("top");
        left = dataBundle.getFloat("left");
        width = dataBundle.getFloat("width");
        densityPixel1DP = dataBundle.getFloat("densityPixel1DP");
        tableHeight = dataBundle.getFloat("tableHeight");
        screenWidth = dataBundle.getFloat("screenWidth");
    }

    /**
     * Parcelable holder that pairs the parent View state with this view's settings Bundle.
     */
    protected static class SavedState extends BaseSavedState {
        Bundle dataBundle;

        public SavedState(Parcelable superState, Bundle bundle) {
            super(superState);
            dataBundle = bundle;
        }

        SavedState(Parcel in) {
            super(in);
            // Reads the Bundle with this class's class loader, after the parent state, matching
            // the order writeToParcel uses.
            dataBundle = in.readBundle(chartPlot_V2.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The parent state is written first and the Bundle second; the Parcel constructor
            // reads them in that order.
            super.writeToParcel(out, flags);
            out.writeBundle(dataBundle);
        }

        // Read back after the process is killed, so the restored state is a SavedState again.
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Returns n brought into 0 to p-1 by repeatedly adding or subtracting p: modulus(-1, 12) is 11
     * and modulus(25, 12) is 1. p must be positive; with p = 0 the loop never ends.
     */
    int modulus(int n, int p) {
        while ((n < 0) || (n >= p)) {
            if (n < 0) {
                n += p;
            } else {
                n -= p;
            }
        }

        return n;
    }

    /**
     * Sets the chart square, the two marked indices with their styles, and the title. Nothing is
     * redrawn here; the values are read at the next onDraw.
     */
    public void setStatistics(float left, float top, float width, int special1,
                              boolean style1, int special2, boolean style2, String title) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.special1 = special1;
        this.style1 = style1;
        this.special2 = special2;
        this.style2 = style2;
        this.title = title;
    }
}
