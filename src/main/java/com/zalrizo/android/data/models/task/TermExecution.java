package com.zalrizo.android.data.models.task;

import java.io.Serializable;

/**
 * One step of a task's execution terms, with its position and text.
 */
public class TermExecution implements Serializable {
		int position;
		String text;

		public int getPosition()
		{
				return position;
		}

		public String getText()
		{
				return text;
		}
}
