/*
 * Checks that the category com.hp.lft.templates.category holds exactly the eight listed wizards.
 * Each wizard must open with its title from Messages and show its starting page first. Every
 * Messages string must also be loaded.
 */
package com.hp.lft.templates.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.hp.lft.templates.Messages;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.junit.Test;

public class WizardRegistryTest {

	@Test
	public void eachWizardStandsInTheCategoryAndOpensWithItsTitleAndFirstPage() throws Exception {
		IWizardCategory category = PlatformUI.getWorkbench().getNewWizardRegistry()
				.findCategory("com.hp.lft.templates.category");
		String[][] wizards = { { "projects.TestingProjectWizard", Messages.TestingProjectWizard_Title },
				{ "projects.ApplicationModelProjectWizard", Messages.AppModelProjectWizard_Title },
				{ "items.JUnitTestItemWizard", Messages.JUnitTestItemWizard_Title },
				{ "items.TestNGTestItemWizard", Messages.TestNGTestItemWizard_Title },
				{ "items.SeleniumJUnitTestItemWizard", Messages.SeleniumJUnitTestItemWizard_Title },
				{ "items.SeleniumTestNGTestItemWizard", Messages.SeleniumTestNGTestItemWizard_Title },
				{ "items.ApplicationModelItemWizard", Messages.AppModelItemWizard_Title },
				{ "items.DataDrivenTestItemWizard", Messages.DataDrivenTestItemWizard_Title } };
		List<IWizardDescriptor> inCategory = Arrays.asList(category.getWizards());
		// Comparing the counts catches any wizard in the category that the list omits, and each
		// lookup below catches a missing one.
		assertEquals(wizards.length, inCategory.size());
		for (String[] wizard : wizards) {
			IWizardDescriptor descriptor = category.findWizard("com.hp.lft.templates." + wizard[0]);
			assertNotNull(wizard[0], descriptor);
			Ui.Wizard dialog = Ui.open(wizard[0], StructuredSelection.EMPTY);
			// The dialog shell shows the wizard's window title.
			assertEquals(wizard[1], dialog.getShell().getText());
			assertNotNull(dialog.getCurrentPage().getTitle());
			// The page shown first must be the wizard's starting page, not a page further in.
			assertEquals(dialog.getWizard().getStartingPage(), dialog.getCurrentPage());
			// Each dialog is closed before the next opens, so only one wizard is open at a time.
			dialog.close();
		}
		// Every public Messages field is static, so get(null) reads its text.
		for (Field field : Messages.class.getFields()) {
			// Eclipse NLS fills a field with no key in the properties file with text starting "NLS
			// missing message".
			assertFalse(field.getName(), ((String) field.get(null)).startsWith("NLS missing message"));
		}
	}
}
