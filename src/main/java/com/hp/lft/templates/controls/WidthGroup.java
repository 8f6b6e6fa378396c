package com.hp.lft.templates.controls;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

/**
 * On resize, gives every control added with addControl the width of the widest, so that the
 * labels of several groups line up.
 */
public class WidthGroup extends ControlAdapter {
	private final List<Control> controls = new ArrayList<>();

	public void addControl(Control control) {
		controls.add(control);
	}

	@Override
	public void controlResized(ControlEvent e) {
		int maxWidth = 0;
		for (Control control : controls) {
			maxWidth = Math.max(maxWidth, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		}
		for (Control control : controls) {
			GridData gridData = (GridData) control.getLayoutData();
			if (gridData == null) {
				gridData = new GridData();
				control.setLayoutData(gridData);
			}
			gridData.widthHint = maxWidth;
			control.requestLayout();
		}
	}
}
