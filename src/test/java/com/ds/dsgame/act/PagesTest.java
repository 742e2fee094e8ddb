/*
 * Opens the terms and privacy screens and compares their content with the texts the server was
 * seeded with, then checks the rules screen against a fixed text.
 */
package com.ds.dsgame.act;

import static org.junit.Assert.assertEquals;

import com.ds.dsgame.R;
import com.ds.dsgame.testing.AppTest;

import org.junit.Test;

/** The static pages show the server's texts. */
public class PagesTest extends AppTest {

    @Test
    public void pagesShowTheServersTexts() {
        assertEquals(server.seed.getAsJsonObject("pages").get("TermCondition").getAsString(),
                text(start(TermsConditionActivity.class), R.id.content));
        assertEquals(server.seed.getAsJsonObject("pages").get("PrivecyPolicy").getAsString(),
                text(start(PrivacyPolicyActivity.class), R.id.content));
        // The rules text is compared with a literal string, "Rules" on its own line and then the
        // body, and not with a seeded page.
        assertEquals("Rules\nBets close at each game's close time. The minimum bet is 10 points and the maximum 10000.",
                text(start(GameRulesActivity.class), R.id.content));
    }
}
