/*
 * Locates the per-user configuration directory and hands out files and subfolders inside it,
 * creating each one with defaults on first request. All state is static: initDirs resolves the
 * base and config directories lazily on the first getConfigDir or getBaseDir call, and each getter
 * then caches its own child folder or file. initialize reads the logging setup from that
 * directory, so calling it first also fixes where the config directory lives, unless setConfigDir
 * ran before it. Every directory goes through ensureDirectory, which throws
 * IllegalArgumentException when a folder cannot be made or written.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;
import java.util.logging.LogManager;

import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ConfigPaths {
   private static Log log = LogFactory.getLog(ConfigPaths.class);

   // Product types.
   public static final int PROD_TYPE_DALRINEX = 1;
   public static final int PROD_TYPE_CROSSBACKUP = 2;
   public static final int PROD_TYPE_DEBUGGING_PROXY = 3;
   public static final String DALRINEX_CONFIG_FORMAL_NAME = "DalriNex";
   public static final String CROSSBACKP_CONFIG_FORMAL_NAME = "CrossBackup";
   public static final String DEBUGGING_PROXY_FORMAL_NAME = "DebuggingProxy";
   /**
    * Product selection that LicenseValidator.checkLicense reads to decide which license types
    * count; the config folder name is the formal name in lowercase with a leading dot.
    */
   public static int PROD_TYPE = PROD_TYPE_DALRINEX;
   public static String PROD_CONFIG_DIR_NAME = "."+DALRINEX_CONFIG_FORMAL_NAME.toLowerCase();
   public static String PROD_CONFIG_FORMAL_NAME = DALRINEX_CONFIG_FORMAL_NAME;

   // Always resets to the DalriNex product; the argument is not used.
   public static void resetProductType(int type) {
      String prodName = DALRINEX_CONFIG_FORMAL_NAME;
      PROD_TYPE = PROD_TYPE_DALRINEX;
      PROD_CONFIG_FORMAL_NAME = prodName;
      // Kept in step with the formal name; resolveConfigDir reads this name, so calling this after
      // configDir is cached does not move the directory.
      PROD_CONFIG_DIR_NAME = "."+prodName.toLowerCase();
   }

   public static final String LOG_CONFIG_FILE = "logging.prop";
   public static final String LICENSE_FILE = "dalrinex.lic";
   /**
    * %h and %u are java.util.logging FileHandler pattern tokens for the user home and a unique
    * number; unlike the pattern written by getLogConfigFile, this one always points under the home
    * directory.
    */
   public static String DEPRECATED_LOG_FILE_NAME = "%h/."+DALRINEX_CONFIG_FORMAL_NAME.toLowerCase()+"/log%u.txt";
   public static final String POLICY_FILE_NAME = "policy.xml";
   public static final String HTML_TEMPLATE_FILE = "html.template";
   public static final String USER_DIR = "user.dir";
   public static final String PROP_TMP_DIR = "java.io.tmpdir";
   public static final String TMP_DIR = "tmp";
   public static final String MAC_APP_STORE_DALRINEX_PRO_HOME_LIBRARY_PATH = "/Library/Containers/com.examplesoft.dalrinex/Data/Library/";
   public static final String CROSSFT_MAC_LIBRARY_PATH = "/Library/Application Support/ExampleSoft/DalriNex";

   /**
    * KeyStore type used when getKeystoreFile creates a new empty store.
    */
   public static final String KEYSTORE_TYPE = "JKS";
   public static final String CACERTS = "cacerts";
   public static final String CLIENT_CERTS = "clientcerts";
   public static final String KNOWN_HOSTS = "known_hosts";
   public static final String FAVICON_DIR = "favicon";
   public static final String REPORTS_DIR = "reports";
   public static final String CACHE_DIR = "cache";
   public static final String BACKUP_PROFILE_DIR = "profile";
   public static final String SYNC_LOG_EXT = ".sync";

   public static final int DEPRECATED_LOG_FILE_LIMIT = 50000;
   /**
    * Written into a new logging.prop by getLogConfigFile: each log file rotates at 500000 bytes
    * and up to 5 files are kept, about 2.5 MB in total.
    */
   public static final int LOG_FILE_LIMIT = 500000;
   public static final int LOG_FILE_COUNT = 5;
   public static final String LOG_LEVEL = "INFO";
   public static final String LOG_HANDLERS = "java.util.logging.FileHandler";
   public static final String LOG_FORMATTER = "java.util.logging.SimpleFormatter";

   /**
    * Lazily filled caches; only setConfigDir replaces configDir once it is set, so later changes
    * to PROD_CONFIG_DIR_NAME or the working directory do not move these.
    */
   private static File baseDir;
   private static File configDir;
   private static File faviconDir;
   private static File reportsDir;
   private static File cacheDir;

   private static File policyFile;
   /**
    * Set by resolveConfigDir when a config folder is found inside the sandbox container path under
    * the home directory.
    */
   public static boolean hasMacAppStoreDalriNexPro = false;
   public static boolean consoleMode = false;

   /**
    * Loads the logging configuration, sets platform properties and
    * registers the BouncyCastle security provider.
    */
   public static void initialize() {
      // getLogConfigFile resolves the config directory and writes a default logging.prop if none
      // exists; a failure only prints a stack trace and the JVM keeps its earlier logging setup.
      try {
         LogManager.getLogManager().readConfiguration(new FileInputStream(ConfigPaths.getLogConfigFile()));
      } catch (SecurityException sex) {
         sex.printStackTrace();
      } catch (FileNotFoundException fnfex) {
         fnfex.printStackTrace();
      } catch (IOException ioex) {
         ioex.printStackTrace();
      }

      // Lets the macOS AWT file dialog pick directories instead of files.
      System.setProperty("apple.awt.fileDialogForDirectories", "true");

      if (BrowserLauncher.isMac()) {
         System.setProperty("sun.awt.disableMixing", "true"); //$NON-NLS-1$
         // Use heavyweight popups and tooltips on Mac
         JPopupMenu.setDefaultLightWeightPopupEnabled(false);
         ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
      }

      // Registers the provider only once, so repeated calls to initialize add no duplicates.
      if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
         Security.addProvider(new BouncyCastleProvider());
      }

      // Lists every installed provider at debug level, which confirms the registration above.
      if (log.isDebugEnabled()) {
         Provider [] providers = Security.getProviders();
         for (Provider provider : providers) {
            log.debug("Security Provider Name: " + provider.getName() + " Version: "+provider.getVersion());
         }
      }
   }

   /**
    * This method returns whether console mode is on.
    */
   public static boolean isConsoleMode() {
      return consoleMode;
   }

   /**
    * This method allows the user to set an custom directory where configuration
    * information is stored.
    */
   public static void setConfigDir(String configDirName) {
      // If the folder cannot be created or written, ensureDirectory throws and configDir stays as
      // it was; on success initDirs only fills baseDir, because configDir is already set.
      File dir = new File(configDirName);
      configDir = ensureDirectory(dir);
      initDirs();
   }

   /**
    * Fills only the fields that are still null, so a directory chosen by setConfigDir is kept.
    */
   private static void initDirs() {
      if(baseDir == null) {
         String path = BrowserLauncher.getHomeDir();
         baseDir = new File(path);
      }

      if(configDir == null) {
         resolveConfigDir();
      }
   }

   /**
    * Tries candidate locations in order. First an existing writable dot-folder in the working
    * directory, then on macOS a folder under a sandbox Data or Data/Library home, which replaces
    * any earlier choice. Next an existing writable folder in the home directory, then the sandbox
    * Library folder. Finally it creates the folder in the home directory.
    */
   private static void resolveConfigDir() {
      File accesscheck = new File(System.getProperty(USER_DIR));
      File dir;
      dir = new File(accesscheck, PROD_CONFIG_DIR_NAME);
      // Only an existing writable folder is taken here; nothing is created in the working
      // directory.
      if(dir.canWrite() && dir.exists()) {
         configDir = ensureDirectory(dir);
      }

      if (BrowserLauncher.isMac()) {
         String path = baseDir.getAbsolutePath();
         boolean appStoreBuild = "false".equals("true");
         if (appStoreBuild) {
            BrowserLauncher.setMacAppStore(true);
            hasMacAppStoreDalriNexPro = true;
         }
         else {
            BrowserLauncher.setMacAppStore(false);
         }
         // A home path ending in /Data is a sandbox container root, so the config folder goes into
         // its Library subfolder, e.g. home .../Data gives .../Data/Library/ plus the dot-folder
         // name.
         if (path.endsWith("/Data")) {
            dir = new File(baseDir, "/Library/"+ PROD_CONFIG_DIR_NAME);
            configDir = ensureDirectory(dir);
         }
         else if (path.endsWith("/Data/Library")) {
            dir = new File(baseDir, PROD_CONFIG_DIR_NAME);
            configDir = ensureDirectory(dir);
         }
      }

      /*
       * Next try the base directory
       */
      if (configDir == null) {
         // Only reuses an existing writable folder; creation is left to the last fallback so that
         // the sandbox Library folder below can take precedence.
         dir = new File(baseDir, PROD_CONFIG_DIR_NAME);
         if (dir.canWrite() && dir.exists()) {
            configDir = ensureDirectory(dir);
         }
      }

      /*
       * We still don't have a config directory, so try the sandbox Library folder.
       */
      if (BrowserLauncher.isMac()) {
         if (configDir == null) {
            if (BrowserLauncher.getSandboxHome() != null) {
               String my_base = BrowserLauncher.getSandboxHome();
               // Turns a container Data path into its Library subfolder, matching the home-based
               // check above.
               if (my_base.endsWith("/Data")) {
                  my_base = my_base+"/Library";
               }
               File libraryDir = new File(my_base);
               if (libraryDir.exists()) {
                  configDir =  ensureDirectory(new File(libraryDir, PROD_CONFIG_DIR_NAME));
               }
               else {
                  // No directory is chosen here, so the final fallback below creates one in the
                  // home directory.
                  System.err.println("Sandbox's Library folder does not exist.");
               }
            }
         }
         else {
            // With a folder already chosen, this only records whether the sandboxed app's config
            // folder also exists under the home directory.
            if (PROD_TYPE == PROD_TYPE_DALRINEX) {
               File sandboxBaseLibraryDir = new File(baseDir, "/Library/Containers/com.examplesoft.dalrinex/Data/Library/");
               File checkApp = new File(sandboxBaseLibraryDir, PROD_CONFIG_DIR_NAME);
               if (checkApp.exists()) {
                  hasMacAppStoreDalriNexPro = true;
               }
            }
         }
      }

      /*
       * If it is still NULL, fall back to the base directory
       */
      if (configDir == null) {
         // ensureDirectory creates the folder or throws, so configDir is non-null whenever
         // resolveConfigDir returns normally.
         dir = new File(baseDir, PROD_CONFIG_DIR_NAME);
         configDir = ensureDirectory(dir);
      }
   }

   /**
    * Returns f unchanged once it is a writable directory, creating missing parents with mkdirs; a
    * path that already exists as a regular file fails the second isDirectory check. Both failures
    * print to stderr and throw IllegalArgumentException, which no caller in this class catches.
    */
   private static File ensureDirectory(File f) {
      if(!f.isDirectory()) {
         f.mkdirs();
         if(!f.isDirectory()) {
            String message = "Unable to create directory " + f;
            System.err.println(message);
            throw new IllegalArgumentException(message);
         }
      }
      if(!f.canWrite()) {
         String message = "The directory " + f + " is not writable";
         System.err.println(message);
         throw new IllegalArgumentException(message);
      }

      return f;
   }

   /**
    * With caCerts set, uses cacerts in the config directory; otherwise uses the clientCustom path
    * when useCustom is set, else clientcerts in the config directory. A missing non-custom store
    * is created as an empty JKS store protected by storePass. A custom path is returned as given,
    * whether or not it exists. Creation errors are only logged, so an empty file may be left
    * behind.
    */
   public static File getKeystoreFile(boolean caCerts, boolean useCustom, String clientCustom, String storePass) {
      File configDir = ConfigPaths.getConfigDir();
      File result = null;
      if (caCerts) {
      if(configDir != null) {
         result = new File(configDir, CACERTS);
      }
      else {
         log.error(PROD_CONFIG_FORMAL_NAME + " Config Home doesn't exist");
      }
      }
      else  {
         if (useCustom) {
            result = new File(clientCustom);
         }
         else {
            result = new File(configDir, CLIENT_CERTS);
         }
      }

      if (!useCustom){
      /* If certificate file does not exist, create the certificate file */
      if(result != null && !result.exists()) {
         try {
            result.createNewFile();

            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            // Loading from a null stream starts an empty keystore, which store then writes out so
            // that later loads with the same password succeed.
            keyStore.load(null, storePass.toCharArray());

            try (FileOutputStream out = new FileOutputStream(result)) {
               keyStore.store(out, storePass.toCharArray());
            }
         } catch (Exception ex) {
            log.error(ex);
            System.out.println(ex);
         }
      }
      }
      return result;
   }

   /**
    * Creates known_hosts empty on first use; an IOException from creating it goes to the caller.
    */
   public static File getKnownHostsFile() throws IOException{
      File configDir = ConfigPaths.getConfigDir();
      File result = null;

      if(configDir != null) {
         result = new File(configDir, KNOWN_HOSTS);
         if(!result.exists()) {
            result.createNewFile();
         }
      }

      return result;
   }

   /**
    * Writes a default FileHandler configuration only when logging.prop is missing and never
    * overwrites an existing file. The pattern puts logs directly in the config directory, e.g.
    * log0.txt when %u is 0.
    */
   public static File getLogConfigFile() {
      File configDir = ConfigPaths.getConfigDir();
      File result = null;

      if(configDir != null) {
         result = new File(configDir, LOG_CONFIG_FILE);
         if (!result.exists()) {
            /*
             * File doesn't exist so create a default one
             */
            Properties props = new Properties();
            PropertyWriter writer = new PropertyWriter(props);
            writer.setProperty("handlers", LOG_HANDLERS);
            writer.setProperty(".level", LOG_LEVEL);
            writer.setProperty("java.util.logging.FileHandler.pattern", configDir.getAbsolutePath()+"/log%u.txt");
            writer.setProperty("java.util.logging.FileHandler.count", Integer.toString(LOG_FILE_COUNT));
            writer.setProperty("java.util.logging.FileHandler.limit", Integer.toString(LOG_FILE_LIMIT));
            writer.setProperty("java.util.logging.FileHandler.formatter", LOG_FORMATTER);
            writeProperties(writer, result, "Log Configuration, see JDK1.4 logger properties for help");
         }
      }

      return result;
   }

   /**
    * Errors are logged and not rethrown, so the file may be missing or partly written afterwards.
    */
   private static void writeProperties(PropertyWriter writer, File file, String commments) {
      FileOutputStream fos = null;
      try {
         fos = new FileOutputStream(file);
         writer.store(fos, commments);
      } catch (Exception ex) {
         log.error(ex.getMessage(), ex);
      } finally {
         if (fos != null) {
            try {
               fos.close();
            } catch (IOException ioex){}
         }
      }
   }

   /**
    * Caches the File on the first call and creates an empty policy.xml if absent; the cached
    * object is returned even if creating the file failed.
    */
   public static File getPolicyFile() {
      if(policyFile == null) {
         policyFile = new File(getConfigDir(), POLICY_FILE_NAME);

         if(!policyFile.exists()) {
            try {
               policyFile.createNewFile();
            } catch(IOException ex) {
               log.error(ex.getMessage(), ex);
            }
         }
      }

      return policyFile;
   }

   /**
    * Seeds a new html.template by copying the classpath resource resources/html.template one byte
    * at a time. If the resource is absent the new file stays empty, and IO errors are ignored, so
    * the result may be empty or partial.
    */
   public static File getHtmlTemplateFile() {
      File configDir = ConfigPaths.getConfigDir();
      File result = null;

      if(configDir != null) {
         result = new File(ConfigPaths.getConfigDir(), HTML_TEMPLATE_FILE);

         if(!result.exists()) {
            FileOutputStream out = null;
            InputStream in = null;
            try {
               // Copies only when this call created the file, so an existing template is never
               // overwritten.
               if(result.createNewFile()) {
                  out = new FileOutputStream(result);

                  in = ConfigPaths.class.getClassLoader().getResourceAsStream("resources/" + HTML_TEMPLATE_FILE);
                  if(in != null) {
                     int i;

                     while((i = in.read()) != -1) {
                        out.write(i);
                     }
                  }
               }
            } catch(IOException ex) {
            } finally {
               if(in != null) {
                  try {
                     in.close();
                  } catch(IOException ex) {
                  }
               }
               if(out != null) {
                  try {
                     out.close();
                  } catch(IOException ex) {
                  }
               }
            }
         }
      }

      return result;
   }

   /**
    * Creates the favicon subfolder on the first call and caches it; returns null without caching
    * when there is no config directory.
    */
   public static File getFaviconDir()  {
      if(faviconDir == null){
         File configDir = ConfigPaths.getConfigDir();

         if(configDir == null) {
            return null;
         }

         faviconDir = ensureDirectory(new File(configDir, FAVICON_DIR));
      }
      return faviconDir;
   }

   /**
    * Same lazy create-and-cache steps as getFaviconDir, for the reports subfolder.
    */
   public static File getReportsDir()  {
      if(reportsDir == null){
         File configDir = ConfigPaths.getConfigDir();

         if(configDir == null) {
            return null;
         }

         reportsDir = ensureDirectory(new File(configDir, REPORTS_DIR));
      }
      return reportsDir;
   }

   /**
    * Returns the cache directory and creates it if it doesn't exist.
    * You can pass in a string to "partition" it ie. browser, backup, etc
    *
    */
   public static File getCacheDir(String partition) {
      // The cache root is created once and cached.
      if(cacheDir == null) {
         File configDir = ConfigPaths.getConfigDir();

         if(configDir == null) {
            return null;
         }

         cacheDir = ensureDirectory(new File(configDir, CACHE_DIR));
      }

      if (cacheDir != null) {
         File result = null;
         // A null or empty partition returns the root itself. Otherwise the named subfolder is
         // checked on every call and created if missing, e.g. "browser" gives cache/browser.
         if (partition == null || partition.equals("")) {
            result = cacheDir;
         }
         else {
            result = ConfigPaths.ensureDirectory(new File(cacheDir.getAbsoluteFile(), partition));
         }
         return result;
      }
      else {
         return null;
      }
   }

   /**
    * This method returns the configuration directory for the running
    * application.  This is where configuration information is stored.
    * If the directory does not exist, it will be created.
    * @return the directory used store configuration information
    */
   public static File getConfigDir() {
      // The first call runs initDirs, which may create the directory and can throw
      // IllegalArgumentException; later calls return the cached value.
      if(configDir == null) {
         initDirs();
      }
      return configDir;
   }

   public static File getBaseDir() {
      // initDirs also resolves configDir, so asking for the base directory first still fixes the
      // config directory.
      if(baseDir == null) {
         initDirs();
      }
      return baseDir;
   }
}
