/*
 * Supplies the icon and label a JFace viewer shows for each classpath fix proposal, taking both
 * straight from the ClasspathFixProposal itself. Any other element gets null for both.
 */
package com.hp.lft.templates.dialogs;

import org.eclipse.jdt.ui.text.java.ClasspathFixProcessor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ClasspathFixLabelProvider extends LabelProvider {
	@Override
	public Image getImage(Object element) {
		if (element instanceof ClasspathFixProcessor.ClasspathFixProposal) {
			ClasspathFixProcessor.ClasspathFixProposal classpathFixProposal = (ClasspathFixProcessor.ClasspathFixProposal) element;
			return classpathFixProposal.getImage();
		}
		return null;
	}
		
	@Override
	public String getText(Object element) {
		if (element instanceof ClasspathFixProcessor.ClasspathFixProposal) {
			ClasspathFixProcessor.ClasspathFixProposal classpathFixProposal = (ClasspathFixProcessor.ClasspathFixProposal) element;
			return classpathFixProposal.getDisplayString();
		}
		return null;
	}

	/**
	 * Package-private, so only classes in com.hp.lft.templates.dialogs can create this provider.
	 */
	ClasspathFixLabelProvider() {
	}
}
