/*
 * Static helpers for writing a string to a file, packing files into zip archives, creating parent
 * directories and collecting .txt files under a directory tree. The single-file zip writers log an
 * IOException and return false, while the list version swallows every exception and returns
 * nothing.
 */
package com.veldevan.aftermarket.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

/**
 * A set of utility methods for manipulating files.
 */
public class FileUtils {
    /**
     * The size of the buffer used in reading the input and writing to the
     * output.
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Write the contents of a string to a file.
     *
     * @param inData
     * @param toFile
     * @return true if successful
     */
    public static final boolean writeStringToFile(final String inData, final File toFile) {
        boolean success = true;
        // A null target returns false without opening anything.
        if (toFile == null) {
            success = false;
        } else {
            BufferedReader bufferedReader = null;
            BufferedWriter bufferedWriter = null;
            try {
                // The reader is built first, so a null inData makes the StringReader constructor
                // throw before the file is opened, and the catch turns that into false.
                bufferedReader = new BufferedReader(new StringReader(inData));
                bufferedWriter = new BufferedWriter(new FileWriter(toFile));

                char[] buffer = new char[BUFFER_SIZE];

                // Copies up to BUFFER_SIZE characters per pass until read returns -1; a
                // 2500-character string takes passes of 1024, 1024 and 452.
                for (int count = bufferedReader.read(buffer, 0, BUFFER_SIZE); count != -1; count = bufferedReader.read(buffer, 0,
                        BUFFER_SIZE)) {
                    bufferedWriter.write(buffer, 0, count);
                }
            } catch (Exception e) {
                Timber.e(e.getMessage());
                success = false;
            } finally {
                IOUtils.close(bufferedReader);
                IOUtils.close(bufferedWriter);
            }
        }
        return success;
    }

    /**
     * Write a file to a <b>zip</b> file at the given target path.
     * <p/>
     * You are responsible for the deletion of the uncompressed file if this is
     * required.
     */
    public static boolean writeZipFile(String sourceFileFullPath, String targetFullPath) {
        FileOutputStream fos = null;
        ZipOutputStream zipOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            // The target is opened before the source, so a missing source file still leaves a
            // created or truncated target behind when false is returned.
            fos = new FileOutputStream(targetFullPath);
            zipOutputStream = new ZipOutputStream(fos);

            File file = new File(sourceFileFullPath);
            fileInputStream = new FileInputStream(file);
            // The entry is named after the source file alone, without its directories, so
            // unzipping yields a single flat file.
            ZipEntry zipEntry = new ZipEntry(file.getName());

            zipOutputStream.putNextEntry(zipEntry);

            int length;

            // For a FileInputStream with a non-empty buffer, read returns a positive count or -1,
            // so this stops only at end of file.
            while ((length = fileInputStream.read(buffer)) > 0) {
                zipOutputStream.write(buffer, 0, length);
            }

            // The entry is closed before the archive, whose close writes the zip directory. The
            // finally block repeats the closes for paths where an exception skipped these lines.
            zipOutputStream.closeEntry();
            fileInputStream.close();
            zipOutputStream.close();

            return true;
        } catch (IOException e) {
            Timber.e(e.getLocalizedMessage());
            return false;
        } finally {
            IOUtils.close(fileInputStream);
            IOUtils.close(zipOutputStream);
            IOUtils.close(fos);
        }
    }

    /**
     * Write a list of files to a <b>zip</b> file
     *
     * @param files
     * @param targetFullPath
     */
    public static void writeZipFile(List<File> files, String targetFullPath) {
        try {
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(targetFullPath)));
            try {
                byte data[] = new byte[BUFFER_SIZE];

                for (File file : files) {
                    // Each input is opened and closed within its own iteration, so at most one
                    // source file is open at a time.
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()), BUFFER_SIZE);
                    try {
                        // The entry name is the text after the last '/' in the absolute path. Two
                        // files with the same name in different folders make putNextEntry throw a
                        // duplicate-entry ZipException, which ends the whole write in the silent
                        // catch.
                        ZipEntry zipEntry = new ZipEntry(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1));
                        out.putNextEntry(zipEntry);
                        int count;

                        while ((count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        bufferedInputStream.close();
                    }
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // errors are silently ignored
        }
    }

    /**
     * Writes the same single-entry zip as writeZipFile(String, String), but through a buffered
     * output stream; read failures are logged and reported as false.
     */
    public static boolean archiveFile(String fileToZip, String zipFileName) throws IOException {
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            fos = new FileOutputStream(zipFileName);
            zos = new ZipOutputStream(new BufferedOutputStream(fos));

            File fileToAdd = new File(fileToZip);
            fis = new FileInputStream(fileToAdd);

            ZipEntry ze = new ZipEntry(fileToAdd.getName());
            zos.putNextEntry(ze);

            int readLen;

            while ((readLen = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, readLen);
            }

            zos.closeEntry();
            fis.close();
            zos.close();

            return true;
        } catch (IOException e) {
            Timber.e(e.getMessage());
            return false;
        } finally {
            IOUtils.close(fis);
            IOUtils.close(zos);
            IOUtils.close(fos);
        }
    }

    /**
     * Create parent directories for inFile if any do not exist.
     *
     * @param inFile
     */
    public static final void createParentDirectories(final File inFile) {
        if (inFile != null) {
            File parentDir = inFile.getParentFile();

            // mkdirs creates every missing level: for a/b/c.txt with neither a nor a/b present,
            // both directories are made. The file itself is not created.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
        }
    }

    // Returns all .txt files in the directory and its subdirectories
    public static List<File> getFilesInDir(File parentDirPath) {
        List<File> listOfFiles = new ArrayList<>();
        File[] files = parentDirPath.listFiles();

        // Subdirectories are searched recursively, and their matches are appended in this
        // directory's listing order.
        for (File f : files) {
            if (f.isDirectory()) {
                listOfFiles.addAll(getFilesInDir(f));
            } else {
                // The suffix check is case-sensitive, so notes.TXT is not collected.
                if (f.getName().endsWith(".txt")) {
                    listOfFiles.add(f);
                }
            }
        }
        return listOfFiles;
    }
}
