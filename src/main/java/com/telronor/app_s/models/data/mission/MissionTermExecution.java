package com.telronor.app_s.models.data.mission;

import java.io.Serializable;

/**
 * One step of a task's execution terms, with its position and text.
 */
public class MissionTermExecution implements Serializable {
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

		public void setText(String text)
		{
				this.text = text;
		}
}
