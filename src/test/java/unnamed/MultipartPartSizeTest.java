package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MultipartPartSizeTest {

	@Test
	public void lastPartOfAnExactMultipleIsAFullPart() {
		QueueTableModel model = new QueueTableModel();
		MultiUploadItem parent = new MultiUploadItem();
		parent.setPartSize(4L * 1048576L);
		parent.setFileLength(8L * 1048576L);
		UploadItem first = new UploadItem();
		first.setPartIndex(0);
		UploadItem last = new UploadItem();
		last.setPartIndex(1);
		model.taskRegistry.createGroup(parent, Arrays.<Transfer>asList(first, last), true);

		assertEquals(4L * 1048576L, first.getSize(model));
		assertEquals(4L * 1048576L, last.getSize(model));
	}
}
