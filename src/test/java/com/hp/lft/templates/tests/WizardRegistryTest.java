package com.hp.lft.templates.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardCategory;

public class WizardRegistryTest {
	@Test
	public void categoryHoldsTheEightWizards() {
		IWizardCategory category = PlatformUI.getWorkbench().getNewWizardRegistry().findCategory("com.hp.lft.templates.category");
		assertNotNull(category);
		assertEquals(8, category.getWizards().length);
	}
}
