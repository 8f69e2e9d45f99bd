/*
 * Packs two byte blobs, a GXL model and visualization data, into a zip archive under fixed entry
 * names, and reads them back. For saving, callers write into the streams returned by the two
 * output getters and then call writeTo, which snapshots those bytes into the archive. For loading,
 * readFrom fills the byte arrays, and the input getters then serve copies of them as streams. The
 * data lives in fields, so one instance carries it across these calls. main performs a round trip
 * through a file.
 */
package venice;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Reads and writes VENICE files: zip archives holding a GXL model and its
 * visualization data.
 * 
 */
public class VeniceFileHandler {

	/**
	 * The buffer size
	 */
	private static final int BUFSIZE = 16384;

	// data stored temporarily for saving and loading
	private byte[] mGXLData;
	/**
	 * Null until read or written; the input getters throw IOException while their field is null.
	 */
	private byte[] mVisualizationData;

	// stored info, only used if writing to file
	private ByteArrayOutputStream mGXLOutputStream;
	/**
	 * Each getter call replaces the buffer, so writeTo captures only the most recently returned
	 * stream.
	 */
	private ByteArrayOutputStream mVisualizationOutputStream;

	public OutputStream getGXLOutputStream() {
		mGXLOutputStream = new ByteArrayOutputStream();
		return mGXLOutputStream;
	}

	public OutputStream getVisualizationOutputStream() {
		mVisualizationOutputStream = new ByteArrayOutputStream();
		return mVisualizationOutputStream;
	}

	public InputStream getGXLInputStream() throws IOException {
		if (mGXLData == null) {
			throw new IOException("GXL File not available in archive");
		}
		return new ByteArrayInputStream(mGXLData);
	}

	public InputStream getVisualizationInputStream() throws IOException {
		if (mVisualizationData == null) {
			throw new IOException("Visualization file not available in archive.");
		}
		return new ByteArrayInputStream(mVisualizationData);
	}


	/**
	 * Read the GXL and visualization entries from a zip stream.
	 * 
	 * @param ioStream
	 */
	public void readFrom(InputStream ioStream) throws IOException {
		ZipInputStream myZipStream;

		ZipEntry myEntry;

		myZipStream = new ZipInputStream(ioStream);

		boolean myGXLRead = false;
		boolean myVisRead = false;
		// Stops once both entries are found or the archive ends. Other entries are skipped, and
		// names are compared ignoring case.
		while (!myGXLRead || !myVisRead) {
			myEntry = myZipStream.getNextEntry();
			if (myEntry == null) {
				break;
			}

			if (myEntry.getName().equalsIgnoreCase("model.gxl")) {
				mGXLData = readEntry(myZipStream);
				myZipStream.closeEntry();
				myGXLRead = true;
			} else if (myEntry.getName().equalsIgnoreCase("model.visualization")) {
				mVisualizationData = readEntry(myZipStream);
				myZipStream.closeEntry();
				myVisRead = true;
			}
		}
		myZipStream.close();

		// A missing entry is only reported on standard output; its field keeps any earlier value.
		if (!myGXLRead) {
			System.out.println("Archive did not contain GXL file");
		}

		if (!myVisRead) {
			System.out.println("Archive did not contain visualization file");
		}
	}

	private byte[] readEntry(ZipInputStream inZipStream) throws IOException {
		byte[] myTmpArray;
		int count;

		ByteArrayOutputStream myBos = new ByteArrayOutputStream();
		myTmpArray = new byte[BUFSIZE];
		// read returns -1 at the end of the current entry, which ends the loop.
		while ((count = inZipStream.read(myTmpArray, 0, BUFSIZE)) >= 0) {
			myBos.write(myTmpArray, 0, count);
		}
		return myBos.toByteArray();
	}

	/**
	 * Write to a file in a zip format.
	 * 
	 * @param ioStream
	 * @throws IOException
	 */
	public void writeTo(OutputStream ioStream) throws IOException {
		// first convert to internal representation
		if (mGXLOutputStream != null) {
			// Snapshots whatever has been written to the buffers so far.
			mGXLData = mGXLOutputStream.toByteArray();
		}
		if (mVisualizationOutputStream != null) {
			mVisualizationData = mVisualizationOutputStream.toByteArray();
		}

		ZipOutputStream myZipStream;
		ZipEntry myEntry;
		myZipStream = new ZipOutputStream(ioStream);
		myZipStream.setComment("VENICE UML Visualization tool data file");

		// First the UML diagram
		if (mGXLData != null) {
			myEntry = new ZipEntry("model.gxl");
			myZipStream.putNextEntry(myEntry);
			myZipStream.write(mGXLData, 0, mGXLData.length);
			myZipStream.closeEntry();
		}

		if (mVisualizationData != null) {
			myEntry = new ZipEntry("model.visualization");
			myZipStream.putNextEntry(myEntry);
			myZipStream.write(mVisualizationData, 0, mVisualizationData.length);
			myZipStream.closeEntry();
		}

		// Closing the zip stream also closes the caller's stream.
		myZipStream.close();
	}

	public static void main(String[] args) throws Exception {
		VeniceFileHandler vfh = new VeniceFileHandler();
		OutputStream gxlStream = vfh.getGXLOutputStream();
		OutputStream visStream = vfh.getVisualizationOutputStream();

		PrintWriter pw = new PrintWriter(gxlStream);
		pw.println("This is the GXL FILE!");
		pw.close();

		pw = new PrintWriter(visStream);
		pw.println("This is the Visualization file!");
		pw.close();
		
		OutputStream os = new FileOutputStream("testfile.venice");
		vfh.writeTo(os);
		
		InputStream is = new FileInputStream("testfile.venice");
		// A fresh instance shows that reading needs nothing left over from the writer.
		vfh = new VeniceFileHandler();
		vfh.readFrom(is);
		
		BufferedReader rdr = new BufferedReader(new InputStreamReader(vfh.getGXLInputStream()));
		System.out.println(rdr.readLine());
		rdr.close();

		rdr = new BufferedReader(new InputStreamReader(vfh.getVisualizationInputStream()));
		System.out.println(rdr.readLine());
		rdr.close();
	}
}
