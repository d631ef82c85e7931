package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarezo.im.api.model.ElementRichText;

import java.util.List;

import org.junit.Test;

/** A rich-text message splits into its quotes and the runs of text between them. */
public class QuoteTextTest {

    private static ElementRichText element(String quote) {
        ElementRichText element = new ElementRichText();
        element.setQuote(quote);
        return element;
    }

    @Test
    public void quotesStandAloneAndTheTextBetweenThemStaysTogether() {
        ElementRichText a = element(null);
        ElementRichText q = element("mid-1");
        ElementRichText b = element(null);
        ElementRichText c = element("");
        List<ElementRichText> elements = List.of(a, q, b, c);

        assertTrue(QuoteTextKt.hasQuoteText(elements));
        assertEquals(List.of(List.of(a), List.of(q), List.of(b, c)), QuoteTextKt.groupByQuote(elements));
        // with a count, grouping stops at the first quote reached from the end
        assertEquals(List.of(List.of(q), List.of(b, c)), QuoteTextKt.groupByQuote(elements, 1));
        assertFalse(QuoteTextKt.hasQuoteText(List.of(a, b, c)));
        assertFalse(QuoteTextKt.hasQuoteText(null));
    }
}
