/*
 * Wraps a native label matrix, a grid of label cells addressed by column and row, and keeps
 * m_cells as a Java-side cache holding one wrapper per native cell. The cache is built by
 * refreshPartsList or the package constructor, which ask the native side for each cell's handle
 * and type code and create a ThemeLabel, LabelMatrixImageCell or LabelMatrixSymbolCell wrapper.
 * get reads only this cache, while set and setSize change the native matrix first and then update
 * the cache. Before a cached wrapper is replaced, resized away or released, its handle is cleared.
 * A matrix built by a public constructor owns its handle, while one built with a parent ThemeLabel
 * or switched by changeHandle borrows it, and only an owned matrix can be disposed.
 */
package com.torrerio.mapping;

import java.lang.reflect.Array;

public class LabelMatrix extends InternalHandleDisposable
{
    /**
     * The ThemeLabel this matrix belongs to, or null for matrices built by the public
     * constructors. set checks it to choose how new wrappers are built, and every image or symbol
     * cell wrapper receives it while ThemeLabel cells get it through setParent; clearHandle resets
     * it to null.
     */
    ThemeLabel m_themeLabel;
    /**
     * Cache indexed as m_cells[column][row], sized from the native column and row counts when it
     * is built. A null entry means the native cell is empty or has a type code no branch handles.
     * The whole array is null after clearHandle.
     */
    private Object[][] m_cells;

    /**
     * 构造一个默认的分段专题标签。
     */
    public LabelMatrix()
    {
        // The new native object is owned (true), so dispose may delete it. The cell cache is not
        // built here; setSize or refreshPartsList fills it later.
        setHandle(LabelMatrixNative.jni_New(), true);
    }

    /**
     * 根据指定的行数和列数构造一个分段专题标签。
     */
    public LabelMatrix(int columnCount, int rowCount)
    {
        // Both counts must be at least 1; for example (0, 5) throws IllegalStateException before
        // any native object is created, so nothing is left to free.
        if (columnCount < 1 || rowCount < 1)
        {
            String message = InternalResource.loadString("LabelMatrix(int columnCount, int rowCount)", "Global_ArgumentTypeInvalid", "mapping_resources");
            throw new IllegalStateException(message);
        }
        setHandle(LabelMatrixNative.jni_New(), true);
        // setSize resizes the native matrix and builds the cache, and it keeps the owned flag set
        // on the previous line.
        setSize(columnCount, rowCount);
    }

    /**
     * 复制给定分段专题标签的本地对象。
     */
    public LabelMatrix(LabelMatrix labelMatrix)
    {
        // The source must still hold a live native object, because its handle is passed straight
        // to the native clone.
        if (labelMatrix.getHandle() == 0)
        {
            String message = InternalResource.loadString("LabelMatrix(LabelMatrix labelMatrix)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        long handle = LabelMatrixNative.jni_Clone(labelMatrix.getHandle());
        // refreshPartsList needs the handle installed to read the column and row counts, and it
        // marks the handle as borrowed with no parent; the next line then marks the clone as
        // owned, so these two calls must stay in this order.
        refreshPartsList(handle, null);
        setHandle(handle, true);
    }

    /**
     * Wraps an existing native matrix that belongs to themeLabel without taking ownership (false),
     * then fills the cache by the same rules refreshPartsList uses.
     */
    LabelMatrix(long handle, ThemeLabel themeLabel)
    {
        int[] dimensions = new int[2];
        setHandle(handle, false);
        m_themeLabel = themeLabel;

        // The counts are read only after setHandle, because both query the native object through
        // getHandle.
        int col = getColumnCount();
        dimensions[0] = col;
        int row = getRowCount();
        dimensions[1] = row;

        // Array.newInstance with {col, row} builds a rectangular array; for example 2 columns and
        // 3 rows give m_cells[2][3], indexed column first.
        this.m_cells = (Object[][]) Array.newInstance(Object.class, dimensions);

        for (int i = 0; i < col; i++)
        {
            for (int j = 0; j < row; j++)
            {
                // A zero handle means the native cell has no content, so the cache entry stays
                // null.
                long handleLabel = LabelMatrixNative.jni_GetLabel(handle, i, j);

                if (handleLabel == 0)
                {
                    this.m_cells[i][j] = null;
                }
                else
                {
                    // 根据单元类型创建对应的包装对象：0、3 为标签专题图，2 为图片单元，1 为符号单元
                    int ugcType = LabelMatrixNative.jni_GetThemeLabelType(handle, i, j);
                    if (ugcType == 0 || ugcType == 3)
                    {
                        // ThemeLabel wrappers are made with a null parent argument and then get
                        // the owning ThemeLabel through setParent, whereas the image and symbol
                        // cell constructors take it directly.
                        this.m_cells[i][j] = (ThemeLabel) Theme.createInstance(handleLabel, null);
                        ((ThemeLabel) this.m_cells[i][j]).setParent(m_themeLabel);
                    }
                    else if (ugcType == 2)
                    {
                        this.m_cells[i][j] = new LabelMatrixImageCell(handleLabel, m_themeLabel);
                    }
                    else if (ugcType == 1)
                    {
                        // A type code other than 0 to 3 matches none of these branches, so the
                        // cache entry stays null even though the native handle is non-zero.
                        this.m_cells[i][j] = new LabelMatrixSymbolCell(handleLabel, m_themeLabel);
                    }
                }
            }
        }
    }

    /**
     * 设置分段专题标签的大小（包含的行数和列数）。
     */
    public void setSize(int columnCount, int rowCount)
    {
        // Resizing needs a live native object; a disposed matrix throws before anything is
        // changed.
        if (getHandle() == 0)
        {
            String message = InternalResource.loadString("setSize(int columnCount, int rowCount)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        // Validation runs before detachCells, so for example setSize(3, 0) throws with both the
        // native matrix and the cached wrappers left untouched.
        if (columnCount < 1 || rowCount < 1)
        {
            String message = InternalResource.loadString("setSize(int columnCount, int rowCount)", "Global_ArgumentTypeInvalid", "mapping_resources");
            throw new IllegalStateException(message);
        }

        // Wrappers held by the old array are detached before the native resize, and the cache is
        // then rebuilt from the native cell contents, keeping the current ownership.
        int[] dimensions = { columnCount, rowCount };
        detachCells();
        this.m_cells = (Object[][]) Array.newInstance(Object.class, dimensions);
        LabelMatrixNative.jni_SetSize(getHandle(), columnCount, rowCount);
        // The ownership flag must be read before refreshPartsList, because that call reinstalls
        // the handle as borrowed; the following setHandle restores it, so an owned matrix stays
        // disposable after a resize.
        boolean disposable = getIsDisposable();
        // The current parent is passed on so the rebuilt wrappers get the same ThemeLabel as the
        // old ones.
        refreshPartsList(getHandle(), m_themeLabel);
        setHandle(getHandle(), disposable);
    }

    /**
     * Clears the handle of every cached wrapper, choosing the cast by the wrapper's type. It
     * returns at once when no cache has been built yet, and null entries match no instanceof test,
     * so they are skipped.
     */
    private void detachCells()
    {
        if (m_cells == null)
        {
            return;
        }
        for (Object[] column : m_cells)
        {
            for (Object cell : column)
            {
                if (cell instanceof LabelMatrixImageCell)
                {
                    ((LabelMatrixImageCell) cell).clearHandle();
                }
                if (cell instanceof LabelMatrixSymbolCell)
                {
                    ((LabelMatrixSymbolCell) cell).clearHandle();
                }
                if (cell instanceof ThemeLabel)
                {
                    ((ThemeLabel) cell).clearHandle();
                }
            }
        }
    }

    /**
     * 获取当前分段专题标签的列数。
     */
    public int getColumnCount()
    {
        // The count comes from the native object on every call rather than from the length of
        // m_cells.
        if (getHandle() == 0)
        {
            String message = InternalResource.loadString("getColumnCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        return LabelMatrixNative.jni_GetColumnCount(getHandle());
    }

    /**
     * 获取当前分段专题标签的行数。
     */
    public int getRowCount()
    {
        if (getHandle() == 0)
        {
            String message = InternalResource.loadString("getRowCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        return LabelMatrixNative.jni_GetRowCount(getHandle());
    }

    /**
     * 获取当前分段专题标签的分段，即标签单元，表示注记内容。当分段专题标签中相应行、列的标签单元无内容时可返回为空。
     */
    public Object get(int column, int row)
    {
        // Checks run in order: disposed matrix, then negative indices
        // (Global_ArgumentTypeInvalid), then indices past the native counts
        // (Global_IndexOutOfBounds). For a matrix with 2 columns and 3 rows, get(1, 2) passes and
        // get(2, 0) fails the last check.
        if (getHandle() == 0)
        {
            String message = InternalResource.loadString("get(int column, int row)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        if (column < 0 || row < 0)
        {
            String message = InternalResource.loadString("get(int column, int row)", "Global_ArgumentTypeInvalid", "mapping_resources");
            throw new IllegalStateException(message);
        }
        if (column >= getColumnCount() || row >= getRowCount())
        {
            String message = InternalResource.loadString("get(int column, int row)", "Global_IndexOutOfBounds", "mapping_resources");
            throw new IllegalStateException(message);
        }
        // Returns the cached wrapper itself, so repeated calls give the same object until set,
        // setSize or refreshPartsList replaces it; an empty cell gives null.
        return m_cells[column][row];
    }

    /**
     * 设置当前分段专题标签的分段，即标签单元，表示注记内容。当分段专题标签无内容时可为空。
     */
    public void set(int column, int row, Object value)
    {
        // A null value empties the cell. Otherwise the value's type picks one of three branches,
        // each of which checks that the value is live, detaches the wrapper cached at this
        // position, calls the native setter and caches a new wrapper built from the handle that
        // call returns.
        if (this.getHandle() == 0)
        {
            String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        if (column < 0 || row < 0)
        {
            String message = InternalResource.loadString("set(int column, int row, Object value)", "Global_ArgumentTypeInvalid", "mapping_resources");
            throw new IllegalStateException(message);
        }
        // Emptying a cell: the cached wrapper, if any, has its handle cleared, then the native
        // cell and the cache entry are both set to null.
        if (value == null)
        {
            if (m_cells[column][row] != null)
            {
                if (m_cells[column][row] instanceof LabelMatrixImageCell)
                {
                    LabelMatrixImageCell labelMatrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                    // A cached wrapper whose handle is already zero makes the call throw before
                    // the native cell is touched, so the cell keeps its previous content.
                    if (InternalHandle.getHandle(labelMatrixImageCell) == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }
                    labelMatrixImageCell.clearHandle();

                }
                if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                {
                    LabelMatrixSymbolCell labelMatrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                    if (InternalHandle.getHandle(labelMatrixSymbolCell) == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }
                    labelMatrixSymbolCell.clearHandle();
                }
                if (m_cells[column][row] instanceof ThemeLabel)
                {
                    ThemeLabel themeLabel = (ThemeLabel) m_cells[column][row];
                    if (InternalHandle.getHandle(themeLabel) == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }
                    themeLabel.clearHandle();
                }

            }

            // The native cell is emptied even when the cache entry was already null.
            LabelMatrixNative.jni_SetLabelNull(getHandle(), column, row);
            m_cells[column][row] = null;
        }
        else
        {
            // Without a parent, the new wrappers come from the createInstance factories and get no
            // parent; the else branch below builds them with m_themeLabel instead.
            if (m_themeLabel == null)
            {
                if (value instanceof LabelMatrixImageCell)
                {
                    LabelMatrixImageCell labelMatrixImageCell = (LabelMatrixImageCell) value;
                    // The value must still hold a live native object, since its handle is what the
                    // native setter receives.
                    long handlLabelMatrixImageCell = InternalHandle.getHandle(labelMatrixImageCell);
                    if (handlLabelMatrixImageCell == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }

                    // The wrapper previously cached here is detached before the native call, and a
                    // wrapper that has already lost its handle makes the call throw with the cell
                    // unchanged.
                    if (m_cells[column][row] != null)
                    {
                        if (m_cells[column][row] instanceof LabelMatrixImageCell)
                        {
                            LabelMatrixImageCell matrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixImageCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixImageCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                        {
                            LabelMatrixSymbolCell labelMatrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                            if (InternalHandle.getHandle(labelMatrixSymbolCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            labelMatrixSymbolCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof ThemeLabel)
                        {
                            ThemeLabel themeLabel = (ThemeLabel) m_cells[column][row];
                            if (InternalHandle.getHandle(themeLabel) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            themeLabel.clearHandle();
                        }
                        m_cells[column][row] = null;
                    }
                    long handle = LabelMatrixNative.jni_SetLabelMatrixImageCell(getHandle(), column, row, handlLabelMatrixImageCell);
                    // The cache stores a new wrapper made from the handle returned by the native
                    // setter, not the value passed in, so a later get returns a different object
                    // than the one given to set.
                    m_cells[column][row] = LabelMatrixImageCell.createInstance(handle);
                }
                // These type tests are separate if statements rather than else-if; a value that is
                // none of the three types passes all of them and leaves the cell unchanged without
                // an exception.
                if (value instanceof LabelMatrixSymbolCell)
                {
                    LabelMatrixSymbolCell labelMatrixSymbolCell = (LabelMatrixSymbolCell) value;
                    long handlLabelMatrixSymbolCell = InternalHandle.getHandle(labelMatrixSymbolCell);
                    if (handlLabelMatrixSymbolCell == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }

                    if (m_cells[column][row] != null)
                    {
                        if (m_cells[column][row] instanceof LabelMatrixImageCell)
                        {
                            LabelMatrixImageCell matrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixImageCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixImageCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                        {
                            LabelMatrixSymbolCell matrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixSymbolCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixSymbolCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof ThemeLabel)
                        {
                            ThemeLabel themeLabel = (ThemeLabel) m_cells[column][row];
                            if (InternalHandle.getHandle(themeLabel) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            themeLabel.clearHandle();
                        }
                        m_cells[column][row] = null;
                    }
                    long handle = LabelMatrixNative.jni_SetLabelMatrixSymbolCell(getHandle(), column, row, handlLabelMatrixSymbolCell);
                    m_cells[column][row] = LabelMatrixSymbolCell.createInstance(handle);

                }

                if (value instanceof ThemeLabel)
                {
                    ThemeLabel themeLabel = (ThemeLabel) value;
                    long handlThemeLabel = InternalHandle.getHandle(themeLabel);
                    if (handlThemeLabel == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }

                    if (m_cells[column][row] != null)
                    {
                        if (m_cells[column][row] instanceof LabelMatrixImageCell)
                        {
                            LabelMatrixImageCell matrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixImageCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixImageCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                        {
                            LabelMatrixSymbolCell matrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixSymbolCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixSymbolCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof ThemeLabel)
                        {
                            ThemeLabel tthemeLabel = (ThemeLabel) m_cells[column][row];
                            if (InternalHandle.getHandle(tthemeLabel) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            tthemeLabel.clearHandle();
                        }
                        m_cells[column][row] = null;
                    }
                    long handle = LabelMatrixNative.jni_SetThemeLabel(getHandle(), column, row, handlThemeLabel);
                    // In a matrix without a parent, the new ThemeLabel cell also gets no parent.
                    m_cells[column][row] = (ThemeLabel) ThemeLabel.createInstance(handle, null);

                }

            }
            else
            {

                // With a parent, each new wrapper is built the same way refreshPartsList builds
                // it, so cells set here look like cells loaded from the native matrix.
                if (value instanceof LabelMatrixImageCell)
                {
                    LabelMatrixImageCell labelMatrixImageCell = (LabelMatrixImageCell) value;
                    long handlLabelMatrixImageCell = InternalHandle.getHandle(labelMatrixImageCell);
                    if (handlLabelMatrixImageCell == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }

                    if (m_cells[column][row] != null)
                    {
                        if (m_cells[column][row] instanceof LabelMatrixImageCell)
                        {
                            LabelMatrixImageCell matrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixImageCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixImageCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                        {
                            LabelMatrixSymbolCell labelMatrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                            if (InternalHandle.getHandle(labelMatrixSymbolCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            labelMatrixSymbolCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof ThemeLabel)
                        {
                            ThemeLabel themeLabel = (ThemeLabel) m_cells[column][row];
                            if (InternalHandle.getHandle(themeLabel) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            themeLabel.clearHandle();
                        }
                        m_cells[column][row] = null;
                    }
                    long handle = LabelMatrixNative.jni_SetLabelMatrixImageCell(getHandle(), column, row, handlLabelMatrixImageCell);
                    // The image cell wrapper receives the owning ThemeLabel through its
                    // constructor.
                    m_cells[column][row] = new LabelMatrixImageCell(handle, m_themeLabel);

                }
                if (value instanceof LabelMatrixSymbolCell)
                {
                    LabelMatrixSymbolCell labelMatrixSymbolCell = (LabelMatrixSymbolCell) value;
                    long handlLabelMatrixSymbolCell = InternalHandle.getHandle(labelMatrixSymbolCell);
                    if (handlLabelMatrixSymbolCell == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }

                    if (m_cells[column][row] != null)
                    {
                        if (m_cells[column][row] instanceof LabelMatrixImageCell)
                        {
                            LabelMatrixImageCell matrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixImageCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixImageCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                        {
                            LabelMatrixSymbolCell matrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixSymbolCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixSymbolCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof ThemeLabel)
                        {
                            ThemeLabel themeLabel = (ThemeLabel) m_cells[column][row];
                            if (InternalHandle.getHandle(themeLabel) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            themeLabel.clearHandle();
                        }
                        m_cells[column][row] = null;
                    }
                    long handle = LabelMatrixNative.jni_SetLabelMatrixSymbolCell(getHandle(), column, row, handlLabelMatrixSymbolCell);
                    // The symbol cell wrapper receives the owning ThemeLabel through its
                    // constructor, just as in the image cell branch above.
                    m_cells[column][row] = new LabelMatrixSymbolCell(handle, m_themeLabel);
                }

                if (value instanceof ThemeLabel)
                {
                    ThemeLabel themeLabel = (ThemeLabel) value;
                    long handlThemeLabel = InternalHandle.getHandle(themeLabel);
                    if (handlThemeLabel == 0)
                    {
                        String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                        throw new IllegalStateException(message);
                    }

                    if (m_cells[column][row] != null)
                    {
                        if (m_cells[column][row] instanceof LabelMatrixImageCell)
                        {
                            LabelMatrixImageCell matrixImageCell = (LabelMatrixImageCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixImageCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixImageCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof LabelMatrixSymbolCell)
                        {
                            LabelMatrixSymbolCell matrixSymbolCell = (LabelMatrixSymbolCell) m_cells[column][row];
                            if (InternalHandle.getHandle(matrixSymbolCell) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            matrixSymbolCell.clearHandle();
                        }
                        if (m_cells[column][row] instanceof ThemeLabel)
                        {
                            ThemeLabel tthemeLabel = (ThemeLabel) m_cells[column][row];
                            if (InternalHandle.getHandle(tthemeLabel) == 0)
                            {
                                String message = InternalResource.loadString("set(int column, int row, Object value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                                throw new IllegalStateException(message);
                            }
                            tthemeLabel.clearHandle();
                        }
                        m_cells[column][row] = null;
                    }
                    long handle = LabelMatrixNative.jni_SetThemeLabel(getHandle(), column, row, handlThemeLabel);
                    // The ThemeLabel cell is created without a parent and linked to the owning
                    // ThemeLabel on the next line.
                    m_cells[column][row] = (ThemeLabel) ThemeLabel.createInstance(handle, null);
                    ((ThemeLabel) m_cells[column][row]).setParent(m_themeLabel);
                    
                }
            }
        }
    }

    @Override
    protected void clearHandle()
    {
        // Drops the native reference and the parent, then clears the handle of every cached
        // wrapper so that none of them keep using a cell of this matrix.
        setHandle(0);
        m_themeLabel = null;
        if (m_cells != null)
        {
            for (int i = 0; i < m_cells.length; i++)
            {
                for (int j = 0; j < m_cells[i].length; j++)
                {
                    if (m_cells[i][j] != null)
                    {
                        if (m_cells[i][j] instanceof LabelMatrixImageCell)
                        {
                            ((LabelMatrixImageCell) m_cells[i][j]).clearHandle();
                        }
                        if (m_cells[i][j] instanceof LabelMatrixSymbolCell)
                        {
                            ((LabelMatrixSymbolCell) m_cells[i][j]).clearHandle();
                        }
                        if (m_cells[i][j] instanceof ThemeLabel)
                        {
                            ((ThemeLabel) m_cells[i][j]).clearHandle();
                        }
                    }
                }
            }
        }

        // With the cache set to null, a later detachCells returns at once instead of iterating.
        m_cells = null;
    }

    /**
     * 释放 LabelMatrix 对象所占用的资源
     */
    @Override
    public void dispose()
    {
        // Borrowed matrices, which come from the package constructor or changeHandle, throw
        // UnsupportedOperationException here instead of deleting a native object they do not own.
        if (!getIsDisposable())
        {
            String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "mapping_resources");
            throw new UnsupportedOperationException(message);
        }

        // A second dispose does nothing, because clearHandle has already set the handle to 0.
        if (getHandle() != 0)
        {
            // The native object must be deleted before clearHandle, because clearHandle sets the
            // handle to 0.
            LabelMatrixNative.jni_Delete(getHandle());
            clearHandle();
        }
    }

    ThemeLabel getParent()
    {
        // A disposed matrix throws. Otherwise this returns the owning ThemeLabel, which is null
        // for matrices built by the public constructors.
        if (getHandle() == 0)
        {
            String message = InternalResource.loadString("getColumnCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }
        return m_themeLabel;
    }

    /**
     * Frees the current native object, if there is one and it is owned here, and adopts the new
     * handle as borrowed.
     * m_cells is not rebuilt here; refreshPartsList does that.
     */
    void changeHandle(long handle)
    {
        long temp = getHandle();
        if (temp != 0 && getIsDisposable())
        {
            // The old native object is deleted only if this wrapper owned it.
            LabelMatrixNative.jni_Delete(temp);
        }
        // After this, getIsDisposable reports false, so dispose on this matrix throws.
        this.setHandle(handle, false);

    }

    void refreshPartsList(long handle, ThemeLabel themeLabel)
    {

        // A zero handle is rejected with IllegalArgumentException before the handle, parent or
        // cache is changed.
        if (handle == 0)
        {
            String message = InternalResource.loadString("handle", "Global_InvalidConstructorArgument", "mapping_resources");
            throw new IllegalArgumentException(message);
        }
        // The handle is always installed as borrowed here; callers that own it, the copy
        // constructor and setSize, set ownership again after this call returns.
        setHandle(handle, false);
        // The parent is replaced, with null as well, and the rebuilt wrappers below take this
        // value.
        this.m_themeLabel = themeLabel;

        int[] dimensions = new int[2];

        int col = getColumnCount();
        dimensions[0] = col;
        int row = getRowCount();
        dimensions[1] = row;

        // The previous array is replaced without detaching its wrappers; setSize calls detachCells
        // before it calls this method.
        this.m_cells = (Object[][]) Array.newInstance(Object.class, dimensions);

        for (int i = 0; i < col; i++)
        {
            for (int j = 0; j < row; j++)
            {

                // Each cell is wrapped by the same type-code rules as in the package constructor:
                // a zero handle stays null, 0 and 3 give ThemeLabel, 2 an image cell, 1 a symbol
                // cell.
                long handleLabel = LabelMatrixNative.jni_GetLabel(handle, i, j);

                if (handleLabel == 0)
                {
                    this.m_cells[i][j] = null;
                }
                else
                {
                    // 根据单元类型创建对应的包装对象：0、3 为标签专题图，2 为图片单元，1 为符号单元
                    int ugcType = LabelMatrixNative.jni_GetThemeLabelType(handle, i, j);
                    if (ugcType == 0 || ugcType == 3)
                    {
                        // The ThemeLabel cell is linked to the parent passed to this call, which
                        // may be null.
                        this.m_cells[i][j] = (ThemeLabel) Theme.createInstance(handleLabel, null);
                        ((ThemeLabel) this.m_cells[i][j]).setParent(m_themeLabel);

                    }
                    else if (ugcType == 2)
                    {
                        this.m_cells[i][j] = new LabelMatrixImageCell(handleLabel, m_themeLabel);
                    }
                    else if (ugcType == 1)
                    {
                        this.m_cells[i][j] = new LabelMatrixSymbolCell(handleLabel, m_themeLabel);
                    }
                }

            }
        }
    }

}
