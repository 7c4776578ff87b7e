/*
 * Runs the two services against the configured database inside a booted Spring context. The tests
 * check saving, creation defaults, the implementation kinds, deletes, status changes and the query
 * methods. Each test starts from truncated tables and builds its rows through the services, then
 * uses plain SQL to move dates the services give no way to set. Helpers keep tests short: create
 * reads a new identifier back by code, abc builds a fixed set of three, and codes reduces results
 * to text so row order doesn't matter.
 */
package com.ai.bmg.biz_identifier.service;

import static org.junit.jupiter.api.Assertions.*;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.bmg.biz_identifier.model.*;

import java.sql.Timestamp;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class BizIdentifierServiceTest {
	/**
	 * Wide fixed bounds so date windows take in every row made during a test; tests add one
	 * millisecond to PAST to shut out rows moved onto it, because the bounds are inclusive.
	 */
	static final Date PAST = Timestamp.valueOf("2000-01-01 00:00:00"), FUTURE = Timestamp.valueOf("2999-01-01 00:00:00");

	@Autowired
	BizIdentifierService service;
	@Autowired
	BizIdentifierQueryService query;
	@Autowired
	JdbcTemplate jdbc;

	@BeforeEach
	void clear() {
		// Clears all five tables so codes and counts never leak between tests; tenant, biz_ability
		// and ability_catalog are filled only by the grouped-count test.
		jdbc.execute("truncate extsion_impl, biz_identifier, tenant, biz_ability, ability_catalog");
	}

	/**
	 * Reading back the first row with the code relies on codes being unique within a test.
	 */
	BizIdentifier create(String code, long tenantId, long abilityId) throws Exception {
		service.createBizIdentifier("name " + code, code, null, tenantId, abilityId);
		return query.findByCode(code).get(0);
	}

	/** a: tenant 1, ability 10; b: tenant 1, ability 20; c: tenant 2, ability 10, out of force. */
	List<BizIdentifier> abc() throws Exception {
		// Identity ids follow creation order a, b, c, which the done-date ordering in
		// listsByFields relies on.
		BizIdentifier a = create("a", 1, 10), b = create("b", 1, 20), c = create("c", 2, 10);
		// The create call takes no status, so c is changed and saved a second time.
		c.setDataStatus("0");
		service.saveBizIdentifier(c);
		return List.of(a, b, c);
	}

	<T extends ExtsionImpl> T ext(T impl, long extensionId) {
		// Returns the same object so it can go straight into an add call.
		impl.setExtensionId(extensionId);
		return impl;
	}

	/**
	 * All implementations with the given status inside the wide window.
	 */
	List<ExtsionImpl> impls(String dataStatus) throws Exception {
		return query.findByDataStatusAndCreateDateBetweenOfExtsionImpl(dataStatus, PAST, FUTURE);
	}

	static String codes(List<BizIdentifier> identifiers) {
		// Sorting makes the result independent of the order rows come back in.
		return identifiers.stream().map(BizIdentifier::getCode).sorted().collect(Collectors.joining(","));
	}

	@Test
	void savesOneAndBatch() throws Exception {
		BizIdentifier one = new BizIdentifier(), two = new BizIdentifier(), three = new BizIdentifier();
		one.setCode("one");
		two.setCode("two");
		three.setCode("three");
		// save must hand back the very instance it was given.
		assertSame(one, service.saveBizIdentifier(one));
		service.saveBizIdentifierBatch(List.of(two, three));
		// Sorted alphabetically, the three codes read one, three, two whatever the insert order.
		assertEquals("one,three,two", codes(query.findAll()));
	}

	@Test
	void createsInForceWithCreateDate() throws Exception {
		BizIdentifier a = create("a", 1, 10);
		// The name is built from the code, and status 1 comes from the entity default.
		assertEquals(List.of("name a", 1L, 10L, "1"), List.of(a.getName(), a.getTenantId(), a.getBizAbilityId(), a.getDataStatus()));
		assertNotNull(a.getCreateDate());
	}

	@Test
	void addsEachKindAndCountsByExtension() throws Exception {
		Long id = create("a", 1, 10).getBizIdentifierId();
		// Enum and text share extension 7 while script and class share 8, so extension 7 counts 2
		// across kinds.
		service.addEnumExtension(id, ext(new EnumExtImpl(), 7));
		service.addTextExtension(id, ext(new TextExtImpl(), 7));
		service.addScriptExtension(id, ext(new ScriptExtImpl(), 8));
		service.addClassExtension(id, ext(new ClassExtImpl(), 8));
		// Reading from the shared table must give each row back as its own subclass.
		assertEquals(Set.of(EnumExtImpl.class, TextExtImpl.class, ScriptExtImpl.class, ClassExtImpl.class),
				impls("1").stream().map(Object::getClass).collect(Collectors.toSet()));
		assertEquals(2, query.countExtensionImplByExtensionId(7L));
	}

	@Test
	void unknownIdentifierThrowsAndSavesNothing() {
		// Nothing is created in this test, so any id is unknown.
		Long unknown = -1L;
		assertThrows(BusinessObjectNotFoundException.class, () -> service.addEnumExtension(unknown, ext(new EnumExtImpl(), 7)));
		assertThrows(BusinessObjectNotFoundException.class, () -> service.addTextExtension(unknown, ext(new TextExtImpl(), 7)));
		assertThrows(BusinessObjectNotFoundException.class, () -> service.addScriptExtension(unknown, ext(new ScriptExtImpl(), 7)));
		assertThrows(BusinessObjectNotFoundException.class, () -> service.addClassExtension(unknown, ext(new ClassExtImpl(), 7)));
		assertThrows(BusinessObjectNotFoundException.class, () -> service.deleteExtsionImpl(unknown, 1L));
		// No add reached the database, so extension 7 has no implementations.
		assertEquals(0, query.countExtensionImplByExtensionId(7L));
	}

	@Test
	void deletesOneImplementation() throws Exception {
		Long id = create("a", 1, 10).getBizIdentifierId();
		service.addTextExtension(id, ext(new TextExtImpl(), 7));
		service.addTextExtension(id, ext(new TextExtImpl(), 8));
		// Picks the extension 7 implementation by id so only it is removed, leaving counts 0 for 7
		// and 1 for 8.
		Long first = impls("1").stream().filter(i -> i.getExtensionId() == 7).findFirst().get().getExtsionImplId();
		service.deleteExtsionImpl(id, first);
		assertEquals(List.of(0, 1), List.of(query.countExtensionImplByExtensionId(7L), query.countExtensionImplByExtensionId(8L)));
	}

	@Test
	void deletesIdentifierWithImplementations() throws Exception {
		Long id = create("a", 1, 10).getBizIdentifierId();
		service.addTextExtension(id, ext(new TextExtImpl(), 7));
		service.deleteBizIdentifier(id);
		assertNull(query.findBizIdentifier(id));
		// A count of 0 shows the implementation went with its identifier.
		assertEquals(0, query.countExtensionImplByExtensionId(7L));
	}

	@Test
	void modStatusChangesOnlyListedExtensions() throws Exception {
		Long id = create("a", 1, 10).getBizIdentifierId();
		// Four rows: extension 7 twice, 8 once, 9 once.
		for (long extensionId : new long[] { 7, 7, 8, 9 }) {
			service.addTextExtension(id, ext(new TextExtImpl(), extensionId));
		}
		// Extensions 7 and 8 cover three rows, and the row for 9 stays in force.
		assertEquals(3, service.modStatusByExtensionIds(List.of(7L, 8L)));
		assertEquals(List.of(9L), impls("1").stream().map(ExtsionImpl::getExtensionId).toList());
		assertEquals(3, impls("0").size());
		// Moving both extension 7 rows onto PAST leaves only the extension 8 row in a window
		// starting one millisecond later.
		jdbc.update("update extsion_impl set create_date = ? where extension_id = 7", PAST);
		assertEquals(1, query.findByDataStatusAndCreateDateBetweenOfExtsionImpl("0", new Date(PAST.getTime() + 1), FUTURE).size());
	}

	@Test
	void findsOneOrNull() throws Exception {
		// c is out of force, so it matches status 0 but not 1.
		BizIdentifier c = abc().get(2);
		assertEquals("c", query.findBizIdentifier(c.getBizIdentifierId()).getCode());
		assertEquals("c", query.findByBizIdentifierIdAndDataStatus(c.getBizIdentifierId(), "0").getCode());
		assertNull(query.findByBizIdentifierIdAndDataStatus(c.getBizIdentifierId(), "1"));
		// An unknown id yields null rather than an exception.
		assertNull(query.findBizIdentifier(-1L));
	}

	@Test
	void listsByFields() throws Exception {
		List<BizIdentifier> abc = abc();
		// done_date grows one hour per id, so with ids in creation order c has the latest and the
		// sort below gives c, b, a.
		jdbc.update("update biz_identifier set done_date = timestamp '2000-01-01' + biz_identifier_id * interval '1 hour'");
		// Moved onto PAST, b falls outside windows starting one millisecond later.
		jdbc.update("update biz_identifier set create_date = ? where code = 'b'", PAST);
		assertEquals("a,b", codes(query.findByDataStatusOfBizIdentifier("1")));
		assertEquals("a,c", codes(query.findBizIdentifierByBizIdentifierIds(List.of(abc.get(0).getBizIdentifierId(), abc.get(2).getBizIdentifierId()))));
		assertEquals("a,b", codes(query.findByTenantIdAndDataStatus(1L, "1")));
		// c also has ability 10 but is out of force.
		assertEquals("a", codes(query.findByBizAbilityIdAndDataStatus(10L, "1")));
		assertEquals("a", codes(query.findByTenantIdAndAbilityIdIn(1L, List.of(10L, 30L))));
		assertEquals("b", codes(query.findByTenantIdAndBizAbilityId(1L, 20L)));
		assertEquals("a", codes(query.findByCode("a")));
		// The unknown code x is simply not matched.
		assertEquals("a,c", codes(query.findByCodeIsIn(List.of("a", "c", "x"))));
		assertEquals("a,b,c", codes(query.findAll()));
		// Only a: b's date is outside the window and c is out of force.
		assertEquals("a", codes(query.findByDataStatusAndCreateDateBetween("1", new Date(PAST.getTime() + 1), FUTURE)));
		assertEquals("c", codes(query.findByTenantIdIn(List.of(2L))));
		// Without a status filter the out-of-force c is included.
		assertEquals("a,c", codes(query.findByBizAbilityIdIn(List.of(10L))));
		assertEquals(List.of("c", "b", "a"), query.findByTenantIdInOrderByDoneDateDesc(List.of(1L, 2L)).stream().map(BizIdentifier::getCode).toList());
		assertEquals("b", codes(query.findByBizAbilityId(20L)));
	}

	@Test
	void noRowsGiveNullOrEmptyListAsCommented() throws Exception {
		// For these three lookups the query service gives null when nothing matches, while
		// findByTenantIdIn and findAll give an empty list.
		assertNull(query.findByCode("x"));
		assertNull(query.findByCodeIsIn(List.of("x")));
		assertNull(query.findByBizAbilityId(99L));
		assertEquals(List.of(), query.findByTenantIdIn(List.of(99L)));
		assertEquals(List.of(), query.findAll());
	}

	@Test
	void countsByAbilityTenantCatalogAndHour() throws Exception {
		abc();
		// Both abilities belong to catalog 100, giving the joins rows to match.
		jdbc.execute("insert into tenant values (1, 'T1'), (2, 'T2'); insert into biz_ability values (10, 100), (20, 100);"
				+ " insert into ability_catalog values (100, 'Cat')");
		// On one day: a at 10:05, b at 10:55, c at 12:00.
		jdbc.update("update biz_identifier set create_date = case code when 'a' then timestamp '2026-01-01 10:05:00'"
				+ " when 'b' then timestamp '2026-01-01 10:55:00' else timestamp '2026-01-01 12:00:00' end");
		// Only in-force a and b count, one per ability; Set.copyOf ignores row order.
		assertEquals(Set.of(Map.of("biz_ability_id", 10L, "count", 1L), Map.of("biz_ability_id", 20L, "count", 1L)),
				Set.copyOf(query.findByDataStatusGroupByAbilityIdBySql()));
		// The window from 10:00 to 11:00 holds a and b, both of tenant 1, giving count 2.
		assertEquals(List.of(Map.of("tenant_id", 1L, "name", "T1", "count", 2L)),
				query.findCountAndNameGroupByTenantIdBySql("2026-01-01 10:00:00", "2026-01-01 11:00:00"));
		// Tenant 1 has abilities 10 and 20, both under catalog 100, so a and b count together.
		assertEquals(List.of(Map.of("ability_catalog_id", 100L, "name", "Cat", "count", 2L)),
				query.findCountAndNameByTenantIdGroupByAbilityCatalogIdBySql(1L));
		// a at 10:05 is before the start, b counts under 10:00, and c at exactly 12:00 is inside
		// the inclusive end; this query has no status filter, so the out-of-force c still counts.
		assertEquals(List.of(Map.of("hour", Timestamp.valueOf("2026-01-01 10:00:00"), "count", 1L),
				Map.of("hour", Timestamp.valueOf("2026-01-01 12:00:00"), "count", 1L)),
				query.findCountAndTimeGroupByHourBySql("2026-01-01 10:10:00", "2026-01-01 12:00:00"));
	}
}
