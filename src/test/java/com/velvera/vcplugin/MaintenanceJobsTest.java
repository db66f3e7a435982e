/*
 * Checks the BIOS and firmware update jobs and the FRU page against the BMC that StandIns starts,
 * using image files written to a JUnit temporary directory. The BMC records the last upload, and
 * the tests read that record back to check its target, size and parameters.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.services.retrieval.maintenace.FruRetrieval;
import com.velvera.vcplugin.services.retrieval.maintenace.MaintenaceBIOSUpdate;
import com.velvera.vcplugin.services.retrieval.maintenace.MaintenaceFirmwareUpdate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The BIOS and firmware updates and the FRU page, behind the licence check.
 */
class MaintenanceJobsTest {
	/**
	 * Kept in a field because the FRU test reads the stored login back under this user.
	 */
	private final String user = "maintenance-" + UUID.randomUUID();
	private final RetrievalParams params = StandIns.loginBehindCheck(user);

	@TempDir
	Path dir;

	@Test
	void biosImageIsUploadedWithItsPreserveOptions() throws Exception {
		// The image is 4096 zero bytes; only its size is checked on the BMC side.
		Path image = Files.write(dir.resolve("bios.bin"), new byte[4096]);
		// The three Y/N arguments are the update options, and this combination must put
		// PreserveNVRAM=false into the upload parameters.
		assertEquals("Y", new MaintenaceBIOSUpdate(params, "Y", "N", "Y", image.toString()).retrieve().get("result"));
		Map<String, Object> upload = StandIns.BMC.getLastUpload();
		assertEquals("/redfish/v1/Systems/1/Bios", upload.get("Target"));
		assertEquals(4096, ((Number) upload.get("Bytes")).intValue());
		assertTrue(upload.get("Parameters").toString().contains("PreserveNVRAM=false"), upload.get("Parameters").toString());

		// A file that was never written must not give Y, and the error text must name the file.
		Object missing = new MaintenaceBIOSUpdate(params, "Y", "Y", "Y", dir.resolve("none.bin").toString()).retrieve().get("result");
		assertNotEquals("Y", missing);
		assertTrue(missing.toString().contains("none.bin"), missing.toString());
	}

	@Test
	void firmwareImageIsUploadedToTheBmc() throws Exception {
		Path image = Files.write(dir.resolve("bmc.bin"), new byte[2048]);
		assertEquals("Y", new MaintenaceFirmwareUpdate(params, "N", "Y", image.toString()).retrieve().get("result"));
		// Firmware goes to the manager resource, whereas the BIOS image goes to the system's Bios
		// resource.
		assertEquals("/redfish/v1/Managers/1", StandIns.BMC.getLastUpload().get("Target"));
	}

	@Test
	void fruIsReadFromTheBmcAndKeptWithTheLogin() throws Exception {
		Object fru = new FruRetrieval(params).retrieve().get("keyFruDetail");
		assertTrue(fru.toString().contains("C1160KK05N10123"), fru.toString());
		assertTrue(fru.toString().contains("OM19AS012345"), fru.toString());
		// The FRU text is also saved on the login stored for this user and host.
		assertEquals(fru, LoginProperties.get(user, StandIns.hostId()).getBmcFru());
	}
}
