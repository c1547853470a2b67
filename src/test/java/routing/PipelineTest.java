/*
 * Builds a default Pipeline and feeds it a Markdown heading followed by a paragraph holding a
 * link, then walks the returned commonmark node tree. The first block must be a level-1 heading
 * with the text Rates. The paragraph's last inline must be a link with the given destination and
 * the label fees.
 */
package routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.commonmark.node.Heading;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.node.Text;
import org.junit.Test;

/** X2: the pipeline parses its input into a tree of blocks with their inline parts. */
public class PipelineTest {

    @Test
    public void processBuildsBlocksAndInlines() {
        Node document = new Pipeline.Builder().build().process("# Rates\n\nSee [fees](https://example.test/fees)");

        Heading heading = (Heading) document.getFirstChild();
        assertEquals(1, heading.getLevel());
        assertEquals("Rates", ((Text) heading.getFirstChild()).getLiteral());
        assertTrue(heading.getNext() instanceof Paragraph);
        // The link is the paragraph's last child because the text "See " comes before it as a
        // separate inline.
        Link link = (Link) heading.getNext().getLastChild();
        assertEquals("https://example.test/fees", link.getDestination());
        assertEquals("fees", ((Text) link.getFirstChild()).getLiteral());
    }
}
