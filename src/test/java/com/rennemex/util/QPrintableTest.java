/*
 * Checks QPrintable through a small two-page report. One test prints the report through a
 * PrinterJob into PostScript and counts the pages. The other draws straight into an image and
 * checks by pixel that the drawing stays inside the imageable area, and that a page past the last
 * one draws nothing.
 */
package com.rennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.print.StreamPrintServiceFactory;

import org.junit.Test;

public class QPrintableTest
{
    /** Two pages, each a separator under the header and an outline. */
    private static class Report extends QPrintable
    {
        protected double printHeader(Graphics2D graphics2d, PageFormat pageFormat, int pageIndex, double y1)
        {
            // The separator is drawn 20 points below the header's starting y, which is the row
            // that the pixel checks look at.
            return printSeparator(graphics2d, pageFormat, 10, y1 + 20);
        }

        protected double printBody(Graphics2D graphics2d, PageFormat pageFormat, int pageIndex, double y1)
        {
            printOutline(graphics2d, pageFormat);
            return y1;
        }

        protected boolean pageExists(int pageIndex)
        {
            return pageIndex < 2;
        }
    }

    @Test
    public void aPrinterJobPrintsThePagesThatExist() throws Exception
    {
        ByteArrayOutputStream postScript = new ByteArrayOutputStream();
        PrinterJob job = PrinterJob.getPrinterJob();
        // A stream print service writes PostScript into memory, so no printer is needed; the first
        // service for that type is used.
        job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0]
                            .getPrintService(postScript));
        job.setPageable(new QPageable(new Report(), job.defaultPage()));
        job.print();

        // PostScript marks each page with a %%Page comment, so finding page 2 and no page 3 shows
        // that exactly the two pages allowed by pageExists were printed.
        String printed = postScript.toString("ISO-8859-1");
        assertTrue(printed.contains("%%Page: 2 2"));
        assertFalse(printed.contains("%%Page: 3"));
    }

    @Test
    public void pagesAndHelpersStayWithinTheImageableArea()
    {
        PageFormat page = new PageFormat();
        int left = (int) page.getImageableX();
        int top = (int) page.getImageableY();
        int right = (int) (page.getImageableX() + page.getImageableWidth());
        int bottom = (int) (page.getImageableY() + page.getImageableHeight());
        BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(),
                                                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        Report report = new Report();

        // Page 2 does not exist, so print must return NO_SUCH_PAGE and draw nothing: the
        // separator's pixel keeps the black that a new image starts with.
        assertEquals(Printable.NO_SUCH_PAGE, report.print(graphics, page, 2));
        assertEquals(0, image.getRGB(left, top + 20) & 0xFFFFFF);
        assertEquals(Printable.PAGE_EXISTS, report.print(graphics, page, 1));
        int white = Color.WHITE.getRGB();
        // White pixels just inside the left, right and bottom edges, and untouched black ones a
        // few points outside them, show that the drawing stays within the imageable area.
        assertEquals(white, image.getRGB(left + 50, top + 20));
        assertEquals(white, image.getRGB(right - 50, top + 20));
        assertEquals(white, image.getRGB(left, bottom - 50));
        assertEquals(white, image.getRGB(right, bottom - 50));
        assertEquals(white, image.getRGB(left + 50, bottom));
        assertEquals(0, image.getRGB(left - 5, top + 20) & 0xFFFFFF);
        assertEquals(0, image.getRGB(right + 5, top + 20) & 0xFFFFFF);
        assertEquals(0, image.getRGB(left + 50, bottom + 5) & 0xFFFFFF);

        // A block as tall as the imageable height needs no break when it starts at the top, but
        // does need one when it starts a single point lower.
        assertFalse(report.checkPageBreak(page, top, page.getImageableHeight()));
        assertTrue(report.checkPageBreak(page, top + 1, page.getImageableHeight()));
    }
}
