/*
 * Exercises the launchable_apps channel. A listing starts with two entries, this app and the
 * gearhead package, and system apps are added only on request. Icons come back as PNG bytes with
 * their size kept within a limit, and an unknown package gets a null icon.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.elbenia.AppHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchableAppsPluginTest {
	@Test
	public void launcherAppsAndAndroidAutoThenOnRequestTheInstalledOnes() throws Exception {
		AppHost host = AppHost.boot();
		PackageInfo tool = new PackageInfo();
		tool.packageName = "org.example.tool";
		tool.applicationInfo = new ApplicationInfo();
		tool.applicationInfo.packageName = tool.packageName;
		// The package is flagged as a system app, so the default listing leaves it out.
		tool.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		shadowOf(host.activity.getPackageManager()).installPackage(tool);
		// Holds the two entries both listings share; each assertion adds its own closing bracket.
		String launchable = "[{\"packageName\":\"app.elbenia\",\"label\":\"Elbenia\",\"isSystemApp\":false},"
				+ "{\"packageName\":\"com.google.android.projection.gearhead\",\"label\":\"Android Auto\",\"isSystemApp\":false}";
		assertEquals("elbenia/launchable_apps getLaunchableApps -> success " + launchable + "]", host.call("elbenia/launchable_apps", "getLaunchableApps", null));
		// With includeSystemApps the tool is appended, labeled with its package name because its
		// application info has no label, and marked as a system app.
		assertEquals("elbenia/launchable_apps getLaunchableApps -> success " + launchable
				+ ",{\"packageName\":\"org.example.tool\",\"label\":\"org.example.tool\",\"isSystemApp\":true}]",
				host.call("elbenia/launchable_apps", "getLaunchableApps", Map.of("includeSystemApps", true)));
	}

	@Test
	public void iconsArePngsOfTheClampedSize() throws Exception {
		AppHost host = AppHost.boot();
		// The requested size of 1000 is clamped, so the decoded PNG comes back 256 pixels wide.
		host.call("elbenia/launchable_apps", "getAppIcon", Map.of("packageName", "app.elbenia", "size", 1000));
		// No size is given and the package is not installed; this call is answered with success
		// null.
		host.call("elbenia/launchable_apps", "getAppIcon", Map.of("packageName", "org.example.none"));
		// Icon replies arrive asynchronously, so the test waits until both the null reply and a
		// line carrying $bytes have been written.
		host.waitFor(() -> host.out.contains("elbenia/launchable_apps getAppIcon -> success null") && host.out.toString().contains("$bytes"));
		String icon = host.out.stream().filter(line -> line.contains("$bytes")).findFirst().orElse(host.out.toString());
		// The regular expression keeps only the base64 text of the $bytes field before it is
		// decoded.
		byte[] png = Base64.decode(icon.replaceAll(".*\"\\$bytes\":\"([^\"]*)\".*", "$1"), Base64.DEFAULT);
		assertEquals(256, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
		assertTrue(host.out.toString(), host.out.contains("elbenia/launchable_apps getAppIcon -> success null"));
	}
}
