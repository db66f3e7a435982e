/*
 * Collects inventory for the first computer system into a flat map for display. It stores a
 * formatted detail block and the power state, then memory and processor summaries. It adds one
 * name and one formatted detail block per processor and per memory module under index-suffixed
 * keys, with a count key for each group. Each resource is linked before its getters are read,
 * going from the systems collection to the system and then to its processor and memory collections
 * and their members.
 */
package com.velvera.vcplugin.services.retrieval.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.attr.systems.MemorySummary;
import com.velvera.smcredfish4j.data.attr.systems.ProcessorId;
import com.velvera.smcredfish4j.data.attr.systems.ProcessorSummary;
import com.velvera.smcredfish4j.data.list.systems.MemoryList;
import com.velvera.smcredfish4j.data.list.systems.MemoryRoot;
import com.velvera.smcredfish4j.data.list.systems.ProcessorsList;
import com.velvera.smcredfish4j.data.list.systems.ProcessorsRoot;
import com.velvera.smcredfish4j.data.list.systems.SystemsList;
import com.velvera.smcredfish4j.data.systems.Memory;
import com.velvera.smcredfish4j.data.systems.Processor;
import com.velvera.smcredfish4j.entry.SystemsEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SystemsRetrieval extends SMCRedfishDeal {

	private static final String keySystemsSize = "keySystemsSize";
	private static final String keySystemsDetail = "keySystemsDetail";
	private static final String keySystemsProcessorSummary = "keySystemsProcessorSummary";
	private static final String keySystemsMemorySummary = "keySystemsMemorySummary";

	private static final String keySystemsProcessorsSize = "keySystemsProcessorsSize";
	private static final String keySystemsProcessorsDetail = "keySystemsProcessorsDetail";
	private static final String keySystemsProcessorsNames = "keySystemsProcessorsNames";

	private static final String keySystemsMemorySize = "keySystemsMemorySize";
	private static final String keySystemsMemoryDetail = "keySystemsMemoryDetail";
	private static final String keySystemsMemoryNames = "keySystemsMemoryNames";

	private static final String keySystemsPowerState = "keySystemsPowerState";

	public SystemsRetrieval(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		// Keys are unordered in a HashMap; indexed values are found through the count keys and the
		// suffixes 0 to count minus one.
		Map<String, Object> propsMap = new HashMap<String, Object>();
		SystemsEntry systemsEntry = new SystemsEntry(client);
		systemsEntry.link();

		SystemsList systemsList = systemsEntry.getSystemsList();
		// With no systems, only keySystemsSize is present, as the integer 0.
		if (PluginUtil.isCollectionEmpty(systemsList)) {
			propsMap.put(keySystemsSize, 0);
			return propsMap;
		}

		// Only the first system is reported
		LinkedHashMap<String, String> details = new LinkedHashMap<String, String>();
		// Fully qualified so the name is not resolved as java.lang.System, which every class
		// imports implicitly.
		com.velvera.smcredfish4j.data.systems.System system = systemsList.get(0);
		system.link();
		// Stored as the integer 1 because only one system is reported, however many the collection
		// holds.
		propsMap.put(keySystemsSize, 1);

		details.put("State", system.getStatus().getState());
		details.put("Name", system.getODataBasic().getName());
		details.put("Serial Number", system.getSerialNumber());
		details.put("Part Number", system.getPartNumber());
		details.put("System Type", system.getSystemType());
		details.put("Bios Version", system.getBiosVersion());
		details.put("Manufacturer", system.getManufacturer());
		details.put("Model", system.getModel());
		details.put("SKU", system.getSku());
		details.put("UUID", system.getUuid());
		details.put("Indicator LED", system.getIndicatorLed());
		details.put("Power State", system.getPowerState());
		propsMap.put(keySystemsDetail, PluginUtil.stringDetail(details));
		// The power state appears both inside the detail block and alone under
		// keySystemsPowerState.
		propsMap.put(keySystemsPowerState, system.getPowerState());

		LinkedHashMap<String, String> memorySummary = new LinkedHashMap<String, String>();
		// The memory and processor summaries are taken from the already linked system; no separate
		// link is made for them.
		MemorySummary mem = system.getMemorySummary();
		memorySummary.put("State", mem.getStatus().getState());
		// Numeric values are converted with String.valueOf because the detail maps passed to
		// stringDetail hold only strings.
		memorySummary.put("Total System Memory GiB", String.valueOf(mem.getTotalSystemMemoryGib()));
		propsMap.put(keySystemsMemorySummary, PluginUtil.stringDetail(memorySummary));

		LinkedHashMap<String, String> processorsSummary = new LinkedHashMap<String, String>();
		ProcessorSummary ps = system.getProcessorSummary();
		processorsSummary.put("State", ps.getStatus().getState());
		processorsSummary.put("Model", ps.getModel());
		processorsSummary.put("Count", String.valueOf(ps.getCount()));
		propsMap.put(keySystemsProcessorSummary, PluginUtil.stringDetail(processorsSummary));

		ProcessorsRoot processorsRoot = system.getProcessorsRoot();
		processorsRoot.link();
		ProcessorsList processorsList = processorsRoot.getProcessorsList();
		// The emptiness check runs before initialize. An empty collection stores the integer 0
		// while a non-empty one stores the count as a string, so readers of
		// keySystemsProcessorsSize can see either type.
		if (PluginUtil.isCollectionEmpty(processorsList)) {
			propsMap.put(keySystemsProcessorsSize, 0);
		} else {
			// initialize is called before size and get, the same order LogEntriesRetrieval uses on
			// its entries list.
			processorsList.initialize();
			propsMap.put(keySystemsProcessorsSize, String.valueOf(processorsList.size()));

			for (int i = 0; i < processorsList.size(); i++) {
				Processor pcs = processorsList.get(i);
				// Each member is linked before its fields are read, and its ProcessorId is taken
				// from the linked processor.
				pcs.link();

				ProcessorId pcsId = pcs.getProcessorId();
				String processorName = pcs.getODataBasic().getName();
				// For three processors this writes keySystemsProcessorsNames0 to
				// keySystemsProcessorsNames2 and the matching keySystemsProcessorsDetail0 to
				// keySystemsProcessorsDetail2, with keySystemsProcessorsSize set to "3".
				propsMap.put(keySystemsProcessorsNames + i, processorName);

				LinkedHashMap<String, String> processorsDetails = new LinkedHashMap<String, String>();
				processorsDetails.put("State", pcs.getStatus().getState());
				processorsDetails.put("Name", processorName);
				processorsDetails.put("Socket", pcs.getSocket());
				processorsDetails.put("Manufacturer", pcs.getManufacturer());
				processorsDetails.put("Model", pcs.getModel());
				processorsDetails.put("Max Speed MHz", String.valueOf(pcs.getMaxSpeedMHz()));
				processorsDetails.put("Total Cores", String.valueOf(pcs.getTotalCores()));
				processorsDetails.put("Total Threads", String.valueOf(pcs.getTotalThreads()));
				processorsDetails.put("Processor Type", pcs.getProcessorType());
				processorsDetails.put("Processor Architecture", pcs.getProcessorArchitecture());
				processorsDetails.put("Instruction Set", pcs.getInstructionSet());
				processorsDetails.put("Vendor Id", pcsId.getVendorId());
				processorsDetails.put("Identification Registers", pcsId.getIdentificationRegisters());
				processorsDetails.put("Effective Family", pcsId.getEffectiveFamily());
				processorsDetails.put("Effective Model", pcsId.getEffectiveModel());
				processorsDetails.put("Step", pcsId.getStep());
				propsMap.put(keySystemsProcessorsDetail + i, PluginUtil.stringDetail(processorsDetails));
			}

		}

		MemoryRoot memoryRoot = system.getMemoryRoot();
		memoryRoot.link();
		MemoryList memoryList = memoryRoot.getMemoryList();
		// Same rule as for processors: the integer 0 when empty, otherwise the size as a string.
		if (PluginUtil.isCollectionEmpty(memoryList)) {
			propsMap.put(keySystemsMemorySize, 0);
		} else {
			memoryList.initialize();
			propsMap.put(keySystemsMemorySize, String.valueOf(memoryList.size()));

			for (int i = 0; i < memoryList.size(); i++) {
				Memory memory = memoryList.get(i);
				memory.link();

				String memName = memory.getODataBasic().getName();
				// The name is stored alone under keySystemsMemoryNames plus the index and also as
				// the first attribute of the detail block.
				propsMap.put(keySystemsMemoryNames + i, memName);

				LinkedHashMap<String, String> memoryDetails = new LinkedHashMap<String, String>();
				memoryDetails.put("Name", memName);
				memoryDetails.put("Device Locator", memory.getDeviceLocator());
				memoryDetails.put("Memory Device Type", memory.getMemoryDeviceType());
				memoryDetails.put("Error Correction", memory.getErrorCorrection());
				memoryDetails.put("Operating Speed Mhz",
						String.valueOf(memory.getOperatingSpeedMhz()));
				memoryDetails.put("Capacity MiB", String.valueOf(memory.getCapacityMiB()));
				memoryDetails.put("Serial Number", memory.getSerialNumber());
				memoryDetails.put("Part Number", memory.getPartNumber());
				memoryDetails.put("Manufacturer", memory.getManufacturer());
				propsMap.put(keySystemsMemoryDetail + i, PluginUtil.stringDetail(memoryDetails));
			}

		}

		return propsMap;
	}

}
