/*
 * Adapts a QPrintable to the Pageable interface, giving the same printable and page format for
 * every page index.
 */
package com.rennemex.util;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

public class QPageable implements Pageable
{

    private QPrintable m_Printable = null;
    private PageFormat m_PageFormat = null;

    public QPageable(QPrintable qPrintable, PageFormat pageFormat) {
	    m_Printable = qPrintable;
	    m_PageFormat = pageFormat;
    }

    public Printable getPrintable(int iPageIndex) {
	    return m_Printable;
    }

    public PageFormat getPageFormat(int iPageIndex) {
	    return m_PageFormat;
    }

    /**
     * QPrintable's default returns -1, which Pageable treats as an unknown page count.
     */
    public int getNumberOfPages() {
	    return m_Printable.getNumberOfPages();
    }

} // class QPageable
